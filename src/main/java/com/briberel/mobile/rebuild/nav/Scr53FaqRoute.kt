/*
 * Lets an instance be used directly as a destination's composable content, rendering Scr53Faq with
 * the shared client and navigation controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr53Faq

/** S53: FAQ Screen */
class Scr53FaqRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Only the constructor values are forwarded, and both invoke parameters are ignored.
        Scr53Faq(client, nav)
    }
}
