/*
 * Shows the desk item actions screen for a route with the client and controller it was built with.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr164DeskActions

/** Desk item actions. */
class DeskActionsContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * The entry is ignored; the screen gets no argument beyond client and controller.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr164DeskActions(client, nav)
    }
}
