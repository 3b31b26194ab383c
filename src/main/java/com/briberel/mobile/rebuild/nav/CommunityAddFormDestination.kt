package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr209CommunityAddForm

/**
 * NavGraph composable destination for SCR_209 — CommunityAddForm.
 * Reads the `slug` argument from the back stack entry.
 */
internal class CommunityAddFormDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Same fallback as the district form: no arguments bundle or no slug key yields an empty
        // string, never null.
        val slug = entry.arguments?.getString("slug") ?: ""
        Scr209CommunityAddForm(client, controller, slug)
    }
}
