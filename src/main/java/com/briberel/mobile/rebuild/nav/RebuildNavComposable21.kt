/*
 * Renders Scr18TelegramMembership, passing it the ApiClient and NavHostController captured in the
 * constructor.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr18TelegramMembership

class RebuildNavComposable21(private val client: ApiClient, private val nav: NavHostController) {
    /**
     * Must run inside a composition; each recomposition calls the screen again with the same
     * client and controller.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        Scr18TelegramMembership(client, nav)
    }
}
