/*
 * Adapts the civic education screen to the navigation graph, so an instance can be called like a
 * composable lambda with a scope and back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr41CivicEducation

/** Wraps Scr41CivicEducation as a navigation destination. */
internal class CivicEducationRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // No back stack arguments are read; the screen receives only the API client and the
        // navigation controller supplied to the constructor.
        Scr41CivicEducation(client, nav)
    }
}
