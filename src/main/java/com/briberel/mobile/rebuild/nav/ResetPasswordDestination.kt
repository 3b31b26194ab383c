/*
 * Wraps the Scr22ResetPassword screen as a destination object that forwards its stored API client
 * and navigation controller when invoked.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr22ResetPassword

/**
 * NavGraph composable destination for SCR_22 — ResetPassword.
 */
internal class ResetPasswordDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    /**
     * Because invoke is an operator, callers invoke the instance directly; it must run within
     * composition.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr22ResetPassword(client, controller)
    }
}
