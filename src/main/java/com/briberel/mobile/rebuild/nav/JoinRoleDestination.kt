/*
 * Presents the Scr24JoinRole screen as a destination object carrying the API client and navigation
 * controller for that screen.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr24JoinRole

/**
 * NavGraph composable destination for SCR_24 — JoinRole.
 */
internal class JoinRoleDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    /**
     * The operator modifier allows calling the instance directly with a scope and entry;
     * composition is required.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr24JoinRole(client, controller)
    }
}
