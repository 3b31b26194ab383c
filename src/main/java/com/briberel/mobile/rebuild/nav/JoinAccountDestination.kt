/*
 * Turns the Scr23JoinAccount screen into a destination object whose operator invoke lets callers
 * treat the instance as a composable function.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr23JoinAccount

/**
 * NavGraph composable destination for SCR_23 — JoinAccount.
 */
internal class JoinAccountDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each invocation reuses the same client and controller that were captured when the
        // instance was created.
        Scr23JoinAccount(client, controller)
    }
}
