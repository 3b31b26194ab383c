/*
 * Binds one navigation destination to Scr111ReinstateMember, handing it the API client, nav
 * controller and the entry's integer "id" argument.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr111ReinstateMember

internal class ReinstateMemberRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Without a bundle or an "id" key the screen receives id 0.
        Scr111ReinstateMember(client, nav, entry.arguments?.getInt("id") ?: 0)
    }
}
