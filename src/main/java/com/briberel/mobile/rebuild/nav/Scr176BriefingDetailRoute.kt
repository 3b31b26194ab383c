/*
 * Connects a navigation destination to the briefing detail screen, passing the client, the
 * controller and an integer id taken from the route.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr176BriefingDetail

class Scr176BriefingDetailRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A null arguments bundle falls to the Elvis and gives 0, and getInt also returns 0 when
        // the key "id" is absent.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr176BriefingDetail(client, nav, id)
    }
}
