/*
 * Turns the leadership directory screen into a reusable destination content lambda that renders
 * Scr50LeadershipDirectory with its stored client and controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr50LeadershipDirectory

/** S50: Leadership Directory */
class Scr50LeadershipDirectoryRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * This annotation is required on the override because the implemented function type is itself
     * composable.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        Scr50LeadershipDirectory(client, nav)
    }
}
