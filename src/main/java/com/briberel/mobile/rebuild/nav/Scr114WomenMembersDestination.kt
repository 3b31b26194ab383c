/*
 * Displays the Scr114WomenMembers screen using only the API client and navigation controller given
 * at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr114WomenMembers

/**
 * Typed as a composable function of scope and back stack entry, so an instance can be handed over
 * directly as destination content.
 */
internal class Scr114WomenMembersDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) = Scr114WomenMembers(client, navController)
}
