/*
 * Binds the Scr177NewAlertRule screen to a destination object, storing the API client and
 * navigation controller it passes on every call.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr177NewAlertRule

/** NavGraph composable destination for SCR_177 — NewAlertRule. */
internal class NewAlertRuleDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The screen gets exactly the client and controller stored at construction, regardless of
        // which back stack entry triggered it.
        Scr177NewAlertRule(client, controller)
    }
}
