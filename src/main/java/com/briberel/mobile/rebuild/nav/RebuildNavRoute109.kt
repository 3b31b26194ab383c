/*
 * Renders the ward meetings screen for one nav-graph destination, handing it the API client and
 * navigation controller held as private fields.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr87WardMeetings

/**
 * Nav-graph destination content for the ward meetings screen.
 */
internal class RebuildNavRoute109(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Callable only from an AnimatedContentScope; it forwards the stored fields and reads no
     * arguments from the back-stack entry.
     */
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        Scr87WardMeetings(client, nav)
    }
}
