package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr208DistrictAddForm

/**
 * NavGraph composable destination for SCR_208 — DistrictAddForm.
 * Reads the `slug` argument from the back stack entry.
 */
internal class DistrictAddFormDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A null arguments bundle and a missing slug key both give an empty string, so the screen
        // never receives null.
        val slug = entry.arguments?.getString("slug") ?: ""
        Scr208DistrictAddForm(client, controller, slug)
    }
}
