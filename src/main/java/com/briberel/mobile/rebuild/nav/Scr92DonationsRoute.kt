/*
 * Renders the donations screen for its destination and forwards the API client and nav controller
 * it was built with; this screen reads no arguments from the back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr92Donations

// Route content for the donations screen.
class Scr92DonationsRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        Scr92Donations(client = client, nav = nav)
    }
}
