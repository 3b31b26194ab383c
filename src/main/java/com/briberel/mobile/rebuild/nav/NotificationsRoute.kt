/*
 * Navigation destination for the notifications inbox. Invoking it with a scope and a back-stack
 * entry renders Scr16Notifications with the stored client and controller, and neither argument is
 * read.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr16Notifications

/** Notifications inbox; a notification tap opens the app here. */
internal class NotificationsRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr16Notifications(client, nav)
    }
}
