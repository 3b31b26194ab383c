/*
 * Adapts the pending approval screen to the navigation graph, so an instance can be called like a
 * composable lambda with a transition scope and back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr05PendingApproval

/** Wraps Scr05PendingApproval as a navigation destination. */
internal class PendingApprovalRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This destination takes no route arguments; it forwards only the client and controller
        // given to the constructor.
        Scr05PendingApproval(client, nav)
    }
}
