/*
 * Shows the welcome screen for a route, passing the constructor's client and nav controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr02Welcome

/** Welcome. */
class WelcomeContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Its signature fits a navigation-compose destination lambda, while the entry itself is
     * ignored.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr02Welcome(client, nav)
    }
}
