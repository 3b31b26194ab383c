/*
 * Lets an instance stand in for a destination's composable content lambda, drawing Scr07Newsroom
 * with the client and controller it was built with.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr07Newsroom

/** S07: Newsroom */
class Scr07NewsroomRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * The override must carry this annotation because the supertype is a composable function type,
     * and dropping it would break the match.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        Scr07Newsroom(client, nav)
    }
}
