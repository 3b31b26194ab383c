/*
 * Connects a navigation destination to the my-alerts screen by passing along the API client and
 * controller held by this route.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr179MyAlerts

class Scr179MyAlertsRoute(private val client: ApiClient, private val nav: NavHostController) {
    /**
     * The screen gets no route data, because the scope and the back stack entry are not forwarded.
     */
    @Composable operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) { Scr179MyAlerts(client, nav) }
}
