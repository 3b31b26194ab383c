/*
 * Shows the draft discard screen for a route, handing over the client and controller from the
 * constructor.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr156DiscardDraft

/** Draft discard. */
class DiscardDraftContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Fits the destination lambda shape of navigation-compose; the back stack entry is left
     * unread.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr156DiscardDraft(client, nav)
    }
}
