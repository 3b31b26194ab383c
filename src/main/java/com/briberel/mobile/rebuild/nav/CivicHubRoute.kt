/*
 * Adapts the civic hub screen to the navigation graph, so an instance can be called like a
 * composable lambda with a transition scope and back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr40CivicHub

/** Wraps Scr40CivicHub as a navigation destination. */
internal class CivicHubRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Nothing is taken from the back stack entry; only the client and controller captured at
        // construction are passed on.
        Scr40CivicHub(client, nav)
    }
}
