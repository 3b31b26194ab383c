/*
 * Renders the Scr119VpDisciplinaryReview screen for a back stack entry, passing the API client,
 * the navigation controller and the integer request id found in the entry's arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr119VpDisciplinaryReview

internal class Scr119VpDisciplinaryReviewDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Without an arguments bundle the elvis supplies 0, and with a bundle lacking "id" getInt
        // also returns 0, so both paths give request id 0.
        val requestId = backStackEntry.arguments?.getInt("id") ?: 0
        Scr119VpDisciplinaryReview(client, navController, requestId)
    }
}
