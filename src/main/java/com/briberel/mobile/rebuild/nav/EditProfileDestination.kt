/*
 * Wraps Scr58EditProfile as a navigation destination object that keeps the API client and nav
 * controller given at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr58EditProfile

internal class EditProfileDestination(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Invoked like a composable with the route's scope and back-stack entry, and hands the screen
     * the stored client and controller.
     */
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        Scr58EditProfile(client, nav)
    }
}
