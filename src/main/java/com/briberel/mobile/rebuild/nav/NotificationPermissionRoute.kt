/*
 * Binds one navigation destination to Scr106NotificationPermission, passing the API client and nav
 * controller held since construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr106NotificationPermission

internal class NotificationPermissionRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Being an operator, an instance is callable directly with the animation scope and back-stack
     * entry.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr106NotificationPermission(client, nav)
    }
}
