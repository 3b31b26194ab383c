/*
 * Shows the Scr117LegalReviewQueue screen for a back stack entry, handing it the API client, the
 * navigation controller and an integer request id taken from the entry's arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr117LegalReviewQueue

internal class Scr117LegalReviewQueueDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // getInt gives 0 when the "id" key is absent and the elvis gives 0 when arguments are
        // null, so request id 0 stands for both.
        val requestId = backStackEntry.arguments?.getInt("id") ?: 0
        Scr117LegalReviewQueue(client, navController, requestId)
    }
}
