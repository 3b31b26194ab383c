/*
 * Renders the events screen for one nav-graph destination, passing along the API client and
 * navigation controller supplied when the class is built.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr83Events

/**
 * Nav-graph destination content for the events screen.
 */
internal class RebuildNavRoute102(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * As an AnimatedContentScope extension it runs only inside animated destination content; the
     * entry parameter is not consulted.
     */
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        Scr83Events(client, nav)
    }
}
