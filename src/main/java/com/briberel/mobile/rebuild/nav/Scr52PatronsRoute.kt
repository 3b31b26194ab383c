/*
 * Adapts Scr52Patrons into the content lambda a navigation destination takes, forwarding the
 * client and controller supplied when the route object was built.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr52Patrons

/** S52: Patrons */
class Scr52PatronsRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The back-stack entry and animation scope are unused, so no route arguments reach this
        // screen.
        Scr52Patrons(client, nav)
    }
}
