/*
 * Renders Scr168SourcesDirectory, passing it the ApiClient and NavHostController captured in the
 * constructor.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr168SourcesDirectory

class RebuildNavComposable214(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        Scr168SourcesDirectory(client, nav)
    }
}
