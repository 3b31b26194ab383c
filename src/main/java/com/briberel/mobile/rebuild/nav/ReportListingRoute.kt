/*
 * Adapts the report listing screen to the navigation graph, taking a string "slug" argument from
 * the back stack entry and passing it to the screen.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr38ReportListing

/** Wraps Scr38ReportListing as a navigation destination. */
internal class ReportListingRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Bundle.getString returns null for a missing key, so the elvis operator turns both a
        // missing "slug" and a null bundle into an empty string.
        Scr38ReportListing(client, nav, backStackEntry.arguments?.getString("slug") ?: "")
    }
}
