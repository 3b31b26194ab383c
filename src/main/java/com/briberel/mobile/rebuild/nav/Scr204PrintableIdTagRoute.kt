/*
 * Turns a back stack entry into the Scr204PrintableIdTag screen and passes it the ApiClient and
 * NavHostController kept by this route.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr204PrintableIdTag

internal class Scr204PrintableIdTagRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Called as route(entry) with an AnimatedContentScope receiver. This screen needs nothing from
     * the entry.
     */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        Scr204PrintableIdTag(client, nav)
    }
}
