/*
 * Shows one full-width button in a column; tapping it sends the held NavHostController to the
 * route R.s100 returns for "donations".
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.ui.KpnButton

/**
 * Single-button action bar of the donations screen; opens the route for
 * recording a donation.
 */
internal class ActionBarContent(
    private val nav: NavHostController,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Navigation runs only inside onClick, so drawing or redrawing the bar never changes the
        // back stack.
        KpnButton(
            text = "Record donation",
            onClick = { nav.navigate(R.s100("donations")) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
