/*
 * Reads two arguments from a back stack entry and passes them, together with the held ApiClient
 * and NavHostController, to the Scr203SecurityWorkingCopy screen.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr203SecurityWorkingCopy

internal class Scr203SecurityWorkingCopyRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The "kind" argument is passed on as queue. A missing bundle or key yields an empty
        // string, never null.
        val queue = backStackEntry.arguments?.getString("kind").orEmpty()
        // The elvis branch runs only when there is no arguments bundle. Bundle.getInt already
        // returns 0 for a missing key.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr203SecurityWorkingCopy(client, nav, queue, id)
    }
}
