/*
 * Renders the opportunities hub for its navigation destination and forwards the API client and nav
 * controller it was built with; this screen reads no arguments from the back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr11OpportunitiesHub

// Route content for the opportunities hub screen.
class Scr11OpportunitiesHubRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        Scr11OpportunitiesHub(client = client, nav = nav)
    }
}
