/*
 * Reads an integer id from the back stack entry and opens the Scr205CreateProjectFromDesk screen
 * with it, the route's ApiClient and its NavHostController.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr205CreateProjectFromDesk

internal class Scr205CreateProjectFromDeskRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Gives 0 if the entry has no arguments bundle. Bundle.getInt also yields 0 when the "id"
        // key is absent, so no path produces null.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr205CreateProjectFromDesk(client, nav, id)
    }
}
