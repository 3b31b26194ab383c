/*
 * Exposes the Scr213IdTagViewer screen as a destination object that is called like a function with
 * an animation scope and back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr213IdTagViewer

/**
 * NavGraph composable destination for SCR_213 — IdTagViewer.
 */
internal class IdTagViewerDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The screen is built from the stored client and controller alone, never from the entry.
        Scr213IdTagViewer(client, controller)
    }
}
