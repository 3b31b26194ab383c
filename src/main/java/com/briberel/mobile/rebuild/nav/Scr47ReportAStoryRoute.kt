/*
 * Acts as the composable content of a navigation destination, rendering Scr47ReportAStory from the
 * constructor's client and controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr47ReportAStory

/** S47: Report a Story */
class Scr47ReportAStoryRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The screen receives the same controller this route was built with, and the scope and
        // entry parameters are ignored.
        Scr47ReportAStory(client, nav)
    }
}
