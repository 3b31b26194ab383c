/*
 * Adapts the Scr03SignIn screen to a navigation destination by passing it the client and
 * controller given at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr03SignIn

class Scr03SignInRoute(private val client: ApiClient, private val nav: NavHostController) {
    /**
     * Because invoke is an operator, the graph can call an instance directly as the content of its
     * destination.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        Scr03SignIn(
            client,
            nav
        )

    }
}
