/*
 * Adapts the opportunities archive screen to the navigation graph, letting an instance be invoked
 * like a composable lambda with a transition scope and back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr37OpportunitiesArchive

/** Wraps Scr37OpportunitiesArchive as a navigation destination. */
internal class OpportunitiesArchiveRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // No back stack arguments are read; the screen gets only the client and navigation
        // controller held since construction.
        Scr37OpportunitiesArchive(client, nav)
    }
}
