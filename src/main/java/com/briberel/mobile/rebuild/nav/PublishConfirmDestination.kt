/*
 * Routes a navigation destination to the Publish Confirmation screen, passing along the shared API
 * client, the nav controller and an id read from the back-stack arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr134PublishConfirm

/**
 * Screen 134 — Publish Confirmation.
 */
internal class PublishConfirmDestination(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing arguments bundle gives 0 through the elvis operator, and an absent "id" key
        // also yields 0 because that is Bundle.getInt's default.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr134PublishConfirm(client, controller, id)
    }
}
