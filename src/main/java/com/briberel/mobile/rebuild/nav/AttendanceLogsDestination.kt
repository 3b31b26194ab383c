/*
 * Wraps the Scr207AttendanceLogs screen as a callable destination; the instance stores an API
 * client and navigation controller once and supplies them each time it is invoked.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr207AttendanceLogs

/**
 * NavGraph composable destination for SCR_207 — AttendanceLogs.
 */
internal class AttendanceLogsDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    /**
     * Must run inside composition, because invoke calls a composable screen.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr207AttendanceLogs(client, controller)
    }
}
