/*
 * Renders the event detail screen for one nav-graph destination, passing the stored client and
 * controller plus an integer id taken from the route.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr84EventDetail

/**
 * Nav-graph destination content for the event detail screen.
 */
internal class RebuildNavRoute104(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // If the entry has no arguments bundle, or Bundle.getInt finds no "id" key, the elvis and
        // getInt defaults both give the screen 0.
        Scr84EventDetail(client, nav, backStackEntry.arguments?.getInt("id") ?: 0)
    }
}
