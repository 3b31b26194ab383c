/*
 * Returns a destination lambda that shows Scr129ProjectForm and ignores the back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr129ProjectForm

/**
 * The client and nav passed here are captured and reused on each composition.
 */
internal fun ProjectFormComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr129ProjectForm(client = client, nav = nav)
}
