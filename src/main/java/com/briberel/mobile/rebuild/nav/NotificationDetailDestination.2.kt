/*
 * Wraps Scr62NotificationDetail as a navigation destination. It takes the notification id from the
 * back-stack entry's arguments and passes it along with the stored client and controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr62NotificationDetail

// Reads the `id` route argument, falling back to 0 when there are no arguments.

internal class NotificationDetailDestination(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Bundle.getInt also returns 0 when the arguments exist but have no `id` key. So a missing
        // argument bundle, a missing key and an explicit id of 0 all reach the screen as 0.
        val notificationId = backStackEntry.arguments?.getInt("id") ?: 0
        Scr62NotificationDetail(client, nav, notificationId)
    }
}
