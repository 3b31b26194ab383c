/*
 * Shows the about screen for a route, giving it the client and controller fixed at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr17AboutKpn

/** About screen. */
class AboutKpnContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Fits the navigation-compose destination lambda shape; the entry is ignored, so route
     * arguments never reach the screen.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr17AboutKpn(client, nav)
    }
}
