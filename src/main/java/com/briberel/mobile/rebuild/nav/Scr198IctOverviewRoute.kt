/*
 * Renders the Scr198IctOverview screen for a back stack entry and forwards the ApiClient and
 * NavHostController given to this route's constructor.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr198IctOverview

internal class Scr198IctOverviewRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Extension invoke with an AnimatedContentScope receiver. The suppression covers the entry,
     * which this screen never reads.
     */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        Scr198IctOverview(client, nav)
    }
}
