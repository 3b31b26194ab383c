/*
 * Wraps the Scr79CommunityReportsReview screen as a callable navigation destination that holds the
 * API client and nav controller given at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr79CommunityReportsReview

/**
 * Navigation destination content for Scr79CommunityReportsReview.
 */
class RebuildNavScr79Content(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * The operator invoke lets an instance be called with the scope and back stack entry that a
     * Compose destination receives.
     */
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr79CommunityReportsReview(client, nav)
    }
}
