/*
 * Renders Scr32HumanImpactFile with the client, the controller and a slug taken from the
 * navigation arguments of the current back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr32HumanImpactFile

class Scr32HumanImpactFileRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing arguments bundle or a missing "slug" key both fall back to an empty string, so
        // the screen always receives a non-null value.
        val slug = backStackEntry.arguments?.getString("slug") ?: ""
        Scr32HumanImpactFile(
            client,
            nav,
            slug
        )
    }
}
