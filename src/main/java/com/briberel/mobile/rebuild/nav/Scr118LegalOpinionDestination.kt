/*
 * Renders the Scr118LegalOpinion screen from a back stack entry, supplying the API client, the
 * navigation controller and an integer request id read from the route arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr118LegalOpinion

internal class Scr118LegalOpinionDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Bundle.getInt defaults to 0 for a missing key and the elvis covers a null bundle, so the
        // screen gets 0 in either case.
        val requestId = backStackEntry.arguments?.getInt("id") ?: 0
        Scr118LegalOpinion(client, navController, requestId)
    }
}
