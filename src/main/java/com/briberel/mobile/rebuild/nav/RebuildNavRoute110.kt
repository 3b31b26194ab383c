/*
 * Renders the programmes screen for one nav-graph destination, supplying the API client and
 * navigation controller given at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr88Programmes

/**
 * Nav-graph destination content for the programmes screen.
 */
internal class RebuildNavRoute110(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * The extension receiver limits calls to animated destination content; the back-stack entry is
     * not read for this screen.
     */
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        Scr88Programmes(client, nav)
    }
}
