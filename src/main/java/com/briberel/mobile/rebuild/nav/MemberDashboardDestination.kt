/*
 * Routes a navigation destination to the Member Dashboard screen, passing along only the shared
 * API client and the nav controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr143MemberDashboard

/**
 * Screen 143 — Member Dashboard.
 */
internal class MemberDashboardDestination(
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
        Scr143MemberDashboard(client, controller)
    }
}
