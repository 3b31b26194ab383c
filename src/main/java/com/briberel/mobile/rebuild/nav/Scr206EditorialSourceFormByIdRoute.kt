/*
 * Opens Scr206EditorialSourceForm with an id read from the back stack entry. It is the id-carrying
 * companion to Scr206EditorialSourceFormRoute, which shares the same screen.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr206EditorialSourceForm

internal class Scr206EditorialSourceFormByIdRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Defaults to 0 when the arguments bundle is missing. A missing "id" key also reads as 0,
        // so the screen always gets a non-null Int here.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr206EditorialSourceForm(client, nav, id)
    }
}
