/*
 * Routes a navigation destination to the Field Reports screen, passing along only the shared API
 * client and the nav controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr137FieldReports

/**
 * Screen 137 — Field Reports.
 */
internal class FieldReportsDestination(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    /**
     * An instance can be called like a composable, taking the scope and entry pair that a
     * navigation-compose destination lambda receives.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        Scr137FieldReports(client, controller)
    }
}
