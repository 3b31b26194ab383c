/*
 * Builds the Scr113SwapPositions screen from a back stack entry, forwarding the API client, the
 * navigation controller and the integer id carried in the entry's arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr113SwapPositions

internal class Scr113SwapPositionsDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing "id" key yields 0 from getInt, and a null arguments bundle yields 0 through
        // the elvis, so the screen cannot tell the two cases apart.
        val memberId = backStackEntry.arguments?.getInt("id") ?: 0
        Scr113SwapPositions(client, navController, memberId)
    }
}
