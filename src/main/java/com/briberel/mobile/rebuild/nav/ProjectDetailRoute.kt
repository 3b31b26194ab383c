/*
 * Adapts the project detail screen to the navigation graph, reading the integer "id" argument from
 * the back stack entry whenever it is invoked.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr36ProjectDetail

/** Wraps Scr36ProjectDetail as a navigation destination. */
internal class ProjectDetailRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the arguments bundle is null the elvis operator supplies 0, and if the "id" key is
        // absent Bundle.getInt itself returns 0.
        Scr36ProjectDetail(client, nav, backStackEntry.arguments?.getInt("id") ?: 0)
    }
}
