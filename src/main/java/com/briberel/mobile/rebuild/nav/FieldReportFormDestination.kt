/*
 * Routes a navigation destination to the Field Report Form screen, passing along only the shared
 * API client and the nav controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr138FieldReportForm

/**
 * Screen 138 — Field Report Form.
 */
internal class FieldReportFormDestination(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    /**
     * Operator invoke lets the host call an instance directly, with the animation scope and
     * back-stack entry taken from the destination lambda.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        Scr138FieldReportForm(client, controller)
    }
}
