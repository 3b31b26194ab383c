/*
 * Wraps the Scr214AllTools screen as a callable destination that keeps the API client and
 * navigation controller given at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr214AllTools

/**
 * NavGraph composable destination for SCR_214 — AllTools.
 */
internal class AllToolsDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Both held objects go to the screen unchanged on every composition.
        Scr214AllTools(client, controller)
    }
}
