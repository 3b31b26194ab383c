/*
 * Renders Scr167ClusterDetail with the held ApiClient and NavHostController plus an integer id
 * taken from the back-stack entry's arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr167ClusterDetail

class RebuildNavComposable213(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // No arguments bundle, or no "id" key, yields 0, since Bundle.getInt also returns 0 for a
        // missing key; an entry holding id=12 passes 12.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr167ClusterDetail(client, nav, id)
    }
}
