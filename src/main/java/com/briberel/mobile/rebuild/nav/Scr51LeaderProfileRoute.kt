/*
 * Provides the composable content for the leader profile destination, pulling an integer "id" out
 * of the back-stack entry's arguments and passing it along with the client and controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr51LeaderProfile

/** S51: Leader Profile; takes the "id" route argument, 0 when absent */
class Scr51LeaderProfileRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // With a null bundle the elvis supplies 0, and with the key missing Bundle.getInt already
        // returns 0, so both paths reach Scr51LeaderProfile as an id of 0.
        Scr51LeaderProfile(client, nav, backStackEntry.arguments?.getInt("id") ?: 0)
    }
}
