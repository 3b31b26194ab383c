/*
 * Renders Scr71Mobilization for a navigation destination, handing it the ApiClient and
 * NavHostController given at construction; nothing is read from the back-stack entry's arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr71Mobilization

internal class MobilizationRoute(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        Scr71Mobilization(client, controller)
    }
}
