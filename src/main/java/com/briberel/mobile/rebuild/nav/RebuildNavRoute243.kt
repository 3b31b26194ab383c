/*
 * Renders Scr189PromiseDesk with the client and controller supplied at construction; the screen
 * takes no route arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr189PromiseDesk

internal class RebuildNavRoute243(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    /**
     * The operator form lets a caller invoke an instance directly, as route(scope, entry), from
     * inside a composition.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr189PromiseDesk(client = client, nav = controller)
    }
}
