/*
 * Renders a full-width "Report a concern" button that navigates to the "s14" route when tapped.
 * The instance keeps its NavHostController and uses it only when the button is clicked.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.ui.KpnButton

internal class CivicHubReportButton(private val nav: NavHostController) {

    @Composable
    fun invoke() {
        KpnButton(text = "Report a concern", onClick = { nav.navigate("s14") }, modifier = Modifier.fillMaxWidth())
    }
}
