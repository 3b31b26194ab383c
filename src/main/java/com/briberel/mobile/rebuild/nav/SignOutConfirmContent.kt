/*
 * Shows the sign-out confirmation for a route, handing it the client and controller kept by this
 * instance.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr155SignOutConfirm

/** Sign-out confirm. */
class SignOutConfirmContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * The back stack entry is ignored; the screen gets only client and controller.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr155SignOutConfirm(client, nav)
    }
}
