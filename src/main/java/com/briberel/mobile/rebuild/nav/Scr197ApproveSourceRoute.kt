/*
 * Turns a navigation back stack entry into the Scr197ApproveSource screen and passes it the
 * ApiClient and NavHostController that this route holds.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr197ApproveSource

internal class Scr197ApproveSourceRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Lets the route be called as route(entry), but only where an AnimatedContentScope is the
     * receiver. The entry is never read.
     */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        Scr197ApproveSource(client, nav)
    }
}
