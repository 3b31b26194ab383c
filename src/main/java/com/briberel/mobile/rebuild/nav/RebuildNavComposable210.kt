/*
 * Renders Scr165DeskConvert with the held ApiClient and NavHostController plus an integer id taken
 * from the back-stack entry's arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr165DeskConvert

class RebuildNavComposable210(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // With no arguments bundle, or no "id" key, the value is 0, because Bundle.getInt also
        // returns 0 for a missing key; a bundle holding id=7 passes 7.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr165DeskConvert(client, nav, id)
    }
}
