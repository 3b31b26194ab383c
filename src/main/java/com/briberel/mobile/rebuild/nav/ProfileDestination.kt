/*
 * Makes the Scr212Profile screen callable as a destination, keeping an API client and navigation
 * controller for the screen to use.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr212Profile

/**
 * NavGraph composable destination for SCR_212 — Profile.
 */
internal class ProfileDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The same two constructor objects are forwarded each time this destination composes.
        Scr212Profile(client, controller)
    }
}
