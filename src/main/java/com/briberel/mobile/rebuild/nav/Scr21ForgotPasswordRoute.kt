/*
 * Turns a back stack entry into the Scr21ForgotPassword screen and forwards the ApiClient and
 * NavHostController held by this route.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr21ForgotPassword

internal class Scr21ForgotPasswordRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Only callable with an AnimatedContentScope receiver, as route(entry). The entry goes unused,
     * which the suppression acknowledges.
     */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        Scr21ForgotPassword(client, nav)
    }
}
