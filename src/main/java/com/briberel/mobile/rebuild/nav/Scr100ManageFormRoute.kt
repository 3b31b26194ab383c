package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr100ManageForm

// Route content for the manage form screen; the "kind" argument defaults to an empty string and no id is passed.
class Scr100ManageFormRoute(
    private val client: ApiClient,
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Bundle.getString returns null for a missing key, so the elvis default covers both an
        // absent "kind" and null arguments.
        val kind = backStackEntry.arguments?.getString("kind") ?: ""
        Scr100ManageForm(client = client, nav = nav, kind = kind, id = null)
    }
}
