/*
 * Shows the intel overview for a route, giving it the client and controller held by this instance.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr160IntelOverview

/** Intel overview. */
class IntelOverviewContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Runs as a composable within animated content; the entry's arguments go unused.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr160IntelOverview(client, nav)
    }
}
