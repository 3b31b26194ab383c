/*
 * Renders the Scr27StoryUpdates screen, passing along the API client and navigation controller
 * this route keeps from construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr27StoryUpdates

class Scr27StoryUpdatesRoute(private val client: ApiClient, private val nav: NavHostController) {
    /**
     * The graph can call an instance directly as a function, since invoke is an operator
     * composable.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr27StoryUpdates(
            client,
            nav
        )
    }
}
