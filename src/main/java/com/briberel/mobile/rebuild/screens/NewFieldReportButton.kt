/*
 * Shows a full-width "New field report" button within a row that navigates to the s138 route on
 * the given NavHostController when tapped.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.ui.KpnButton

@Composable fun RowScope.NewFieldReportButton(nav: NavHostController) {
    KpnButton("New field report", { nav.navigate("s138") }, Modifier.fillMaxWidth())
}
