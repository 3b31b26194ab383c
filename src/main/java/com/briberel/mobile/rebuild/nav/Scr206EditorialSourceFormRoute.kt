/*
 * Opens Scr206EditorialSourceForm without reading anything from the back stack entry. It passes
 * the route's ApiClient and NavHostController, and passes no id.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr206EditorialSourceForm

internal class Scr206EditorialSourceFormRoute(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Passes null where Scr206EditorialSourceFormByIdRoute passes the parsed id, so the two
        // routes differ only in this third argument.
        Scr206EditorialSourceForm(client, nav, null)
    }
}
