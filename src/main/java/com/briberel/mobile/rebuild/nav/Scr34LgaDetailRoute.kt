/*
 * Renders Scr34LgaDetail for its destination, supplying the client, the controller and the slug
 * argument read from the back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr34LgaDetail

class Scr34LgaDetailRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // With no arguments, or no "slug" string among them, an empty string is passed; otherwise
        // the stored value, such as "abc", goes through unchanged.
        val slug = backStackEntry.arguments?.getString("slug") ?: ""
        Scr34LgaDetail(
            client,
            nav,
            slug
        )
    }
}
