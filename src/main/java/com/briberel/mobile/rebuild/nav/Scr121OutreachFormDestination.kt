/*
 * Displays the Scr121OutreachForm screen with the API client and navigation controller held by
 * this destination.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr121OutreachForm

/**
 * Implements a composable function type taking scope and back stack entry, so an instance can
 * serve directly as destination content.
 */
internal class Scr121OutreachFormDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) = Scr121OutreachForm(client, navController)
}
