/*
 * Maps a back stack entry onto the Scr199IctMembers screen and hands it the route's stored
 * ApiClient and NavHostController unchanged.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr199IctMembers

internal class Scr199IctMembersRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Can be called as route(entry) only inside an AnimatedContentScope. No arguments are taken
     * from the entry.
     */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        Scr199IctMembers(client, nav)
    }
}
