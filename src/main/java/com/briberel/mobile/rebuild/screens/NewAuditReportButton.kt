/*
 * Shows a full-width button that navigates to the route s127 when tapped.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.ui.KpnButton

/** "s127" — New audit report. */
@Composable
fun ColumnScope.NewAuditReportButton(nav: NavHostController) {
    // Keyed on the controller, so a new controller gets a new callback instead of one still bound
    // to the old controller.
    val onNew = remember(nav) { { nav.navigate("s127") } }
    KpnButton(
        "New audit report",
        onNew,
        Modifier.fillMaxWidth()
    )
}
