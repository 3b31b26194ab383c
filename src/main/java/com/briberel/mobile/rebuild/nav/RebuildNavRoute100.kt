/*
 * Renders the announcements screen for one nav-graph destination, handing it the API client and
 * navigation controller the class was built with.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr81Announcements

/**
 * Nav-graph destination content for the announcements screen.
 */
internal class RebuildNavRoute100(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Only callable within an AnimatedContentScope; the back-stack entry is accepted but nothing
     * is taken from it before the screen is composed.
     */
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        Scr81Announcements(client, nav)
    }
}
