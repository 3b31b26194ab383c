/*
 * Adapts the governance screen to the navigation graph, so an instance can be called like a
 * composable lambda with a transition scope and back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr42Governance

/** Wraps Scr42Governance as a navigation destination. */
internal class GovernanceRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // No route arguments are read here; only the client and controller stored at construction
        // are forwarded.
        Scr42Governance(client, nav)
    }
}
