/*
 * Renders the programme detail screen for one nav-graph destination, passing the stored client and
 * controller along with a string "kind" and an integer "id" read from the route arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr89ProgrammeDetail

/**
 * Nav-graph destination content for the programme detail screen.
 */
internal class RebuildNavRoute113(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // A null arguments bundle or a missing "kind" key leaves getString or the safe call null,
        // which the elvis turns into an empty string so the screen never receives null.
        val kind = backStackEntry.arguments?.getString("kind") ?: ""
        // The id follows the same rule: a null bundle or an absent "id" key gives 0, while for
        // example "id" = 12 passes 12.
        Scr89ProgrammeDetail(client, nav, kind, backStackEntry.arguments?.getInt("id") ?: 0)
    }
}
