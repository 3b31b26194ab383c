/*
 * Binds a stored API client and navigation controller to the splash screen composable, which is
 * shown when this nav-graph destination is composed.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr01Splash

/**
 * Nav-graph destination content for the splash screen.
 */
internal class RebuildNavRoute1(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * This is an extension on AnimatedContentScope, so it can only be called inside an animated
     * content block, such as a navigation destination's content lambda.
     */
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        Scr01Splash(client, nav)
    }
}
