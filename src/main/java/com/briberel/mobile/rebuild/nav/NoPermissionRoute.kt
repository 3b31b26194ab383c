/*
 * Binds one navigation destination to Scr104NoPermission, passing the API client and nav
 * controller held since construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr104NoPermission

internal class NoPermissionRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * The parameters follow the content lambda shape of a navigation-compose destination: scope,
     * then entry.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr104NoPermission(client, nav)
    }
}
