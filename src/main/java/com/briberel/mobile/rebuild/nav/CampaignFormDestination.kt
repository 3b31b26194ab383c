/*
 * Routes a navigation destination to the Campaign Form screen, passing along only the shared API
 * client and the nav controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr135CampaignForm

/**
 * Screen 135 — Campaign Form.
 */
internal class CampaignFormDestination(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    /**
     * Operator invoke lets the host call an instance directly with the animation scope and the
     * back-stack entry that a navigation content lambda supplies.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        Scr135CampaignForm(client, controller)
    }
}
