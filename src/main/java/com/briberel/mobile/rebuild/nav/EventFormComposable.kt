/*
 * Creates the destination lambda for Scr123EventForm, and the back stack entry is never read.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr123EventForm

/**
 * Each composition forwards the client and nav captured at this call to the screen.
 */
internal fun EventFormComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr123EventForm(client = client, nav = nav)
}
