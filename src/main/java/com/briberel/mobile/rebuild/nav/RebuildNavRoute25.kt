/*
 * Renders Scr20WardAttendance, reading the entry's integer "id" argument and passing it to the
 * screen as meetingIdArg alongside the client and controller held by this route.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr20WardAttendance

internal class RebuildNavRoute25(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A null arguments bundle or an absent "id" key leaves meetingIdArg at 0.
        Scr20WardAttendance(
            client = client,
            nav = controller,
            meetingIdArg = entry.arguments?.getInt("id") ?: 0,
        )
    }
}
