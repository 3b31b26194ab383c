/*
 * Bridges the navigation graph to the Scr25AccountRestricted screen by forwarding the client and
 * controller captured when the route is built.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr25AccountRestricted

class Scr25AccountRestrictedRoute(private val client: ApiClient, private val nav: NavHostController) {
    /**
     * Operator invoke lets an instance be used in place of a composable lambda for this
     * destination.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr25AccountRestricted(
            client,
            nav
        )
    }
}
