/*
 * Routes a navigation destination to the Network Rankings screen, passing along only the shared
 * API client and the nav controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr139NetworkRankings

/**
 * Screen 139 — Network Rankings.
 */
internal class NetworkRankingsDestination(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    /**
     * Operator invoke lets the host call an instance directly with the animation scope and
     * back-stack entry from the destination lambda.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        Scr139NetworkRankings(client, controller)
    }
}
