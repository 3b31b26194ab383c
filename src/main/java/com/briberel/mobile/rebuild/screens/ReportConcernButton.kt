/*
 * Shows a full-width Report a concern button that navigates to the s14 route when pressed.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.ui.KpnButton

/** Full-width button that opens the Report a concern screen (s14). */
@Composable
internal fun ReportConcernButton(nav: NavHostController) {
    // Remembered per controller, so the click lambda stays the same object across recompositions
    // until nav changes.
    val navigate = remember(nav) { { nav.navigate("s14") } }
    KpnButton("Report a concern", navigate, Modifier.fillMaxWidth())
}
