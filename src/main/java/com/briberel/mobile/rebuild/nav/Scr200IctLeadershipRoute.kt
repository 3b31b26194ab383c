/*
 * Turns a navigation back stack entry into the Scr200IctLeadership screen and passes along the
 * ApiClient and NavHostController held by this route.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr200IctLeadership

internal class Scr200IctLeadershipRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * The AnimatedContentScope receiver limits where this can be called. The unused entry is why
     * the warning is suppressed.
     */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        Scr200IctLeadership(client, nav)
    }
}
