/*
 * Binds one navigation destination to Scr105SessionExpired, passing the API client and nav
 * controller held since construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr105SessionExpired

internal class SessionExpiredRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Being an operator, an instance can be invoked like a function with scope and entry.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr105SessionExpired(client, nav)
    }
}
