/*
 * Renders Scr173LgaGeography with the held ApiClient and NavHostController plus a string slug
 * taken from the back-stack entry's arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr173LgaGeography

class RebuildNavComposable220(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Bundle.getString returns null for a missing key, so a missing bundle or a missing "slug"
        // key both give the empty string; an entry holding slug "north" passes "north".
        val slug = backStackEntry.arguments?.getString("slug") ?: ""
        Scr173LgaGeography(client, nav, slug)
    }
}
