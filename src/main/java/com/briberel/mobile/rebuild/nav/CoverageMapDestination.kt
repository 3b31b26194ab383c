/*
 * Routes a navigation destination to the Coverage Map screen, passing along only the shared API
 * client and the nav controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr140CoverageMap

/**
 * Screen 140 — Coverage Map.
 */
internal class CoverageMapDestination(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    /**
     * An instance can be called like a composable, taking the same scope and entry pair that a
     * navigation-compose destination lambda receives.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        Scr140CoverageMap(client, controller)
    }
}
