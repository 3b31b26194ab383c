/*
 * Returns a composable destination body that shows Scr127AuditReportForm, ignoring any route
 * arguments in the entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr127AuditReportForm

/**
 * The lambda holds on to the client and nav given here and passes them unchanged on each
 * composition.
 */
internal fun AuditReportFormComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr127AuditReportForm(client = client, nav = nav)
}
