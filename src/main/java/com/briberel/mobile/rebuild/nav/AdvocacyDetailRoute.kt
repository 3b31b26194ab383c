/*
 * Adapts the advocacy detail screen to the navigation graph, taking the numeric "id" argument from
 * the back stack entry each time it is invoked.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr45AdvocacyDetail

/** Wraps Scr45AdvocacyDetail as a navigation destination. */
internal class AdvocacyDetailRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A null arguments bundle yields 0 through the elvis operator, and a bundle without an
        // "id" key also yields 0, because Bundle.getInt returns zero for a missing key.
        Scr45AdvocacyDetail(client, nav, backStackEntry.arguments?.getInt("id") ?: 0)
    }
}
