/*
 * Renders the announcement creation screen for one nav-graph destination, with the API client and
 * navigation controller captured at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr82AnnouncementCreate

/**
 * Nav-graph destination content for the announcement creation screen.
 */
internal class RebuildNavRoute101(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Forwards only the stored client and controller; no route arguments are read from the
        // back-stack entry for this destination.
        Scr82AnnouncementCreate(client, nav)
    }
}
