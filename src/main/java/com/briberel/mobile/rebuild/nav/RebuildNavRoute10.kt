/*
 * Renders the promise tracker screen for one nav-graph destination, using the API client and
 * navigation controller given at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr09PromiseTracker

/**
 * Nav-graph destination content for the promise tracker screen.
 */
internal class RebuildNavRoute10(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Passes the constructor's client and controller unchanged; nothing from the back-stack
        // entry is read, so no route arguments reach this screen.
        Scr09PromiseTracker(client, nav)
    }
}
