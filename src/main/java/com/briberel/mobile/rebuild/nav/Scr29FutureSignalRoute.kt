/*
 * Renders the Scr29FutureSignal screen for its destination, supplying the API client and
 * navigation controller given when the route was created.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr29FutureSignal

class Scr29FutureSignalRoute(private val client: ApiClient, private val nav: NavHostController) {
    /**
     * Because invoke is an operator, an instance stands in for the destination's composable
     * lambda.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr29FutureSignal(
            client,
            nav
        )
    }
}
