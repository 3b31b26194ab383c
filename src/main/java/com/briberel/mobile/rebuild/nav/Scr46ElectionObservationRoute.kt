/*
 * Serves as a Navigation Compose content lambda for the election observation destination, handing
 * its stored client and controller to Scr46ElectionObservation whenever the destination composes.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr46ElectionObservation

/** S46: Election Observation */
class Scr46ElectionObservationRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Neither the animation scope nor the back-stack entry is read, so this route takes no
        // arguments.
        Scr46ElectionObservation(client, nav)
    }
}
