/*
 * Renders the event attendance screen for one nav-graph destination, pairing the stored client and
 * controller with an integer id read from the back-stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr85EventAttendance

/**
 * Nav-graph destination content for the event attendance screen.
 */
internal class RebuildNavRoute106(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // The id comes from the entry's arguments bundle; a null bundle falls to the elvis default
        // and a missing "id" key makes getInt return 0, so either case yields 0.
        Scr85EventAttendance(client, nav, backStackEntry.arguments?.getInt("id") ?: 0)
    }
}
