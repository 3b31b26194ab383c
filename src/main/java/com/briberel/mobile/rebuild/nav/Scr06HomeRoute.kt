/*
 * Wraps Scr06Home as a composable lambda of the shape Navigation Compose destinations take, so an
 * instance can serve as a route's content body.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr06Home

/** S06: Home Screen */
class Scr06HomeRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The scope and back-stack entry go unused, and the stored client and controller pass
        // straight through.
        Scr06Home(client, nav)
    }
}
