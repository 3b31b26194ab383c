/*
 * Binds one navigation destination to Scr110SuspendMember, handing it the API client, nav
 * controller and the entry's "id" argument.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr110SuspendMember

internal class SuspendMemberRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A null arguments bundle and a missing "id" key both give id 0.
        Scr110SuspendMember(client, nav, entry.arguments?.getInt("id") ?: 0)
    }
}
