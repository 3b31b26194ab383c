/*
 * Renders Scr08Story for a navigation destination, giving it the ApiClient and NavHostController
 * passed in at construction plus a string slug read from the back-stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr08Story

internal class StoryRoute(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Bundle.getString returns null for an absent "slug" key, and the bundle itself may be
        // null; either way the screen receives an empty string instead of null.
        val slug = backStackEntry.arguments?.getString("slug") ?: ""
        Scr08Story(client, controller, slug)
    }
}
