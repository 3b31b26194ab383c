/*
 * Navigation destination for the appearance screen. Invoking it with an animation scope and a
 * back-stack entry renders Scr150Appearance with the client and controller given at construction,
 * and neither argument is read.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr150Appearance

/** Appearance route content (Settings → Appearance). */
internal class AppearanceDestination(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        Scr150Appearance(client, nav)
    }
}
