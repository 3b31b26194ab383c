/*
 * Shows the review desk for a route with the client and controller given at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr162ReviewDesk

/** Review desk. */
class ReviewDeskContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Unlike the desk detail destination, it reads no "id" from the entry.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr162ReviewDesk(client, nav)
    }
}
