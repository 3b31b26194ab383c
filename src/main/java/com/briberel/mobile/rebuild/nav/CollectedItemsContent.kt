/*
 * Shows the collected items screen for a route, giving it the API client and nav controller held
 * since construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr161CollectedItems

/** Collected items. */
class CollectedItemsContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * This is a member extension, so an instance must be in scope to call it; the entry is unread.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr161CollectedItems(client, nav)
    }
}
