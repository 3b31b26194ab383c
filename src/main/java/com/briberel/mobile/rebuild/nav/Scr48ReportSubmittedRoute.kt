/*
 * Supplies the content lambda for the report-submitted destination, reading an integer "id" from
 * the back-stack entry's arguments and passing it with the client and controller to
 * Scr48ReportSubmitted.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr48ReportSubmitted

/** S48: Report Submitted; takes the "id" route argument, 0 when absent */
class Scr48ReportSubmittedRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A null arguments bundle falls to 0 through the elvis, and a missing key makes
        // Bundle.getInt return 0 itself, so either case reaches the screen exactly as an id of 0
        // would.
        Scr48ReportSubmitted(client, nav, backStackEntry.arguments?.getInt("id") ?: 0)
    }
}
