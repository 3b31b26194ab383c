/*
 * Adapts the project tracker screen to the navigation graph, so an instance can be invoked like a
 * composable lambda with a transition scope and back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr35ProjectTracker

/** Wraps Scr35ProjectTracker as a navigation destination. */
internal class ProjectTrackerRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Nothing is read from the back stack entry; only the constructor's client and navigation
        // controller reach the screen.
        Scr35ProjectTracker(client, nav)
    }
}
