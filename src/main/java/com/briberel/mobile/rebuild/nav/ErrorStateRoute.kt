/*
 * Binds one navigation destination to Scr102ErrorState, passing only the API client and nav
 * controller given at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr102ErrorState

internal class ErrorStateRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Nothing from the entry's arguments reaches this screen.
        Scr102ErrorState(client, nav)
    }
}
