/*
 * Routes a navigation destination to the Campaign Approvals screen, passing along the shared API
 * client, the nav controller and an id read from the back-stack arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr136CampaignApprovals

/**
 * Screen 136 — Campaign Approvals.
 */
internal class CampaignApprovalsDestination(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The id falls back to 0 when the entry has no arguments bundle, and Bundle.getInt also
        // returns 0 when there is no "id" key.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr136CampaignApprovals(client, controller, id)
    }
}
