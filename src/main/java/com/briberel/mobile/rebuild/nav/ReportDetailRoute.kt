/*
 * Renders Scr74ReportDetail for a navigation destination, giving it the ApiClient and
 * NavHostController passed in at construction plus an integer id read from the back-stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr74ReportDetail

internal class ReportDetailRoute(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A null argument bundle falls back to 0, and Bundle.getInt also returns 0 for an absent
        // "id" key, so both cases reach the screen as 0.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr74ReportDetail(client, controller, id)
    }
}
