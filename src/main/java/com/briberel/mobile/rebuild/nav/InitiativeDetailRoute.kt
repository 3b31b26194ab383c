/*
 * Adapts the initiative detail screen to the navigation graph, pulling the integer "id" argument
 * out of the back stack entry on each invocation.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr39InitiativeDetail

/** Wraps Scr39InitiativeDetail as a navigation destination. */
internal class InitiativeDetailRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Either a null arguments bundle or a missing "id" key produces 0: the elvis operator
        // covers the first case, and Bundle.getInt returns zero for the second.
        Scr39InitiativeDetail(client, nav, backStackEntry.arguments?.getInt("id") ?: 0)
    }
}
