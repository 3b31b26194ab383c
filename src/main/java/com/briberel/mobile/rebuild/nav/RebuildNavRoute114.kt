/*
 * Renders the outreach screen for one nav-graph destination, handing over the API client and
 * navigation controller stored at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr90Outreach

/**
 * Nav-graph destination content for the outreach screen.
 */
internal class RebuildNavRoute114(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Runs only within an AnimatedContentScope and passes the two stored fields; nothing is taken
     * from the back-stack entry.
     */
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        Scr90Outreach(client, nav)
    }
}
