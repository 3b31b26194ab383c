/*
 * Produces a destination lambda for a navigation graph that shows Scr132AllMinutes and never reads
 * the back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr132AllMinutes

/**
 * Every invocation reuses the client and nav captured when this factory ran.
 */
internal fun AllMinutesComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr132AllMinutes(client = client, nav = nav)
}
