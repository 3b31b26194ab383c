/*
 * Shows the Scr112DismissMember screen for a navigation back stack entry, passing along the shared
 * API client, the navigation controller and an integer id taken from the entry's arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr112DismissMember

internal class Scr112DismissDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Bundle.getInt returns 0 for an absent key, and the elvis returns 0 when there is no
        // bundle, so both cases reach the screen as id 0.
        val memberId = backStackEntry.arguments?.getInt("id") ?: 0
        Scr112DismissMember(client, navController, memberId)
    }
}
