/*
 * Renders the Scr201IctEditorialIntel screen for a back stack entry and forwards the ApiClient and
 * NavHostController that were supplied when the route was built.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr201IctEditorialIntel

internal class Scr201IctEditorialIntelRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Invoked as route(entry) within an AnimatedContentScope. The entry's arguments are never
     * consulted here.
     */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        Scr201IctEditorialIntel(client, nav)
    }
}
