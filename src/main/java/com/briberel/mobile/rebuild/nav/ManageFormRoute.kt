/*
 * Binds one navigation destination to Scr100ManageForm, passing the API client, nav controller and
 * the entry's "kind" string and "id" integer.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr100ManageForm

internal class ManageFormRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Scr100ManageForm(
            client,
            nav,
            entry.arguments?.getString("kind") ?: "",
            entry.arguments?.getInt("id") ?: 0
        )
    }
}
