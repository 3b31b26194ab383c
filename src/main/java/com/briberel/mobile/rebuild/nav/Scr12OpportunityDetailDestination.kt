/*
 * Renders the Scr12OpportunityDetail screen for a back stack entry, giving it the API client, the
 * navigation controller and a string slug read from the entry's arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr12OpportunityDetail

internal class Scr12OpportunityDetailDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // getString returns null both for a null bundle and for a missing "slug" key, so either
        // case falls back to an empty string.
        val slug = backStackEntry.arguments?.getString("slug") ?: ""
        Scr12OpportunityDetail(client, navController, slug)
    }
}
