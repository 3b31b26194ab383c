/*
 * Turns a back stack entry into the promise detail screen by reading the promise id and passing it
 * on with the API client and nav controller held since construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr10PromiseDetail

// Route content for the promise detail screen; the "id" argument defaults to 0.
class Scr10PromiseDetailRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Bundle.getInt also returns 0 when "id" is absent, so a null bundle and a missing key
        // both give 0.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr10PromiseDetail(client = client, nav = nav, promiseId = id)
    }
}
