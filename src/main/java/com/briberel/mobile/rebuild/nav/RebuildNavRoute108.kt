/*
 * Renders the meeting minutes screen for one nav-graph destination, combining the constructor's
 * client and controller with an integer id argument from the route.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr86MeetingMinutes

/**
 * Nav-graph destination content for the meeting minutes screen.
 */
internal class RebuildNavRoute108(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // For example, a bundle holding "id" = 7 passes 7, while a null arguments bundle or one
        // lacking "id" passes 0 through the elvis or getInt default.
        Scr86MeetingMinutes(client, nav, backStackEntry.arguments?.getInt("id") ?: 0)
    }
}
