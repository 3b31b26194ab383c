/*
 * Yields a composable destination body that shows Scr126FinancialReportForm and discards the back
 * stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr126FinancialReportForm

/**
 * The captured client and nav are passed unchanged to the screen on every composition of this
 * destination.
 */
internal fun FinancialReportFormComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr126FinancialReportForm(client = client, nav = nav)
}
