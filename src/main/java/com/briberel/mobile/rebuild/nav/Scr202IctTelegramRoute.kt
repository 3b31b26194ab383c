/*
 * Maps a back stack entry onto the Scr202IctTelegram screen and gives it the ApiClient and
 * NavHostController stored by this route.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr202IctTelegram

internal class Scr202IctTelegramRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Needs an AnimatedContentScope receiver to be called. The entry is accepted but ignored,
     * hence the suppression.
     */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        Scr202IctTelegram(client, nav)
    }
}
