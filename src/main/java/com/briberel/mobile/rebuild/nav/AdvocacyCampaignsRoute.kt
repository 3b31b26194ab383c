/*
 * Adapts the advocacy campaigns screen to the navigation graph, so an instance can be invoked like
 * a composable lambda with the transition scope and back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr44AdvocacyCampaigns

/** Wraps Scr44AdvocacyCampaigns as a navigation destination. */
internal class AdvocacyCampaignsRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This destination reads no route arguments; only the client and controller held since
        // construction are forwarded to the screen.
        Scr44AdvocacyCampaigns(client, nav)
    }
}
