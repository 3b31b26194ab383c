/*
 * Implements the composable function type used as a destination body, drawing Scr49ImpactMetrics
 * with the client and navigation controller captured at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr49ImpactMetrics

/** S49: Impact Metrics */
class Scr49ImpactMetricsRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // No route arguments are read, and the animation scope and back-stack entry are accepted
        // only to fit the function type.
        Scr49ImpactMetrics(client, nav)
    }
}
