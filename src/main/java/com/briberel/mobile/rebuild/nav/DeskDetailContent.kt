/*
 * Shows one review desk item for a route, passing its "id" argument on to the screen.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr163DeskDetail

/** Review desk item detail; takes the "id" argument, 0 when absent. */
class DeskDetailContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // A null arguments bundle gives 0 here, and getInt also returns 0 for a missing key; an id
        // of 42 passes through as 42.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr163DeskDetail(client, nav, id)
    }
}
