package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr211NotificationDetail

/**
 * NavGraph composable destination for SCR_211 — NotificationDetail.
 * Passes the `id` argument, or 0 when there are no arguments.
 */
internal class Scr211NotificationDetailDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Bundle.getInt returns 0 for a missing or non-int key, and the elvis covers a null
        // bundle, so each case reaches the screen as 0.
        val notifId = entry.arguments?.getInt("id") ?: 0
        Scr211NotificationDetail(client, controller, notifId)
    }
}
