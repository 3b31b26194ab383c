/*
 * Wraps Scr54SupportKpn as a composable function object that a navigation graph can use as
 * destination content, passing along its client and controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr54SupportKpn

/** S54: Support KPN */
class Scr54SupportKpnRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * This annotation must stay on the override so that it matches the composable supertype
     * signature.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        Scr54SupportKpn(client, nav)
    }
}
