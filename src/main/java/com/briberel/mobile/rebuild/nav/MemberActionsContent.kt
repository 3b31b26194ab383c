/*
 * Shows the member actions screen for a route using the client and controller supplied at
 * construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr159MemberActions

/** Member actions. */
class MemberActionsContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * No route arguments are read, so every visit builds the screen from client and controller
     * alone.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr159MemberActions(client, nav)
    }
}
