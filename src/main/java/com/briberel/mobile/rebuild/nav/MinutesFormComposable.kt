/*
 * Builds a destination body that reads the route's integer "id" argument and passes it to
 * Scr124MinutesForm as minuteId.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr124MinutesForm

/**
 * Bundle.getInt also returns 0 when "id" is absent, so a missing key and missing arguments both
 * give minuteId 0.
 */
internal fun MinutesFormComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    // Route argument "id"; 0 when the entry carries no arguments.
    Scr124MinutesForm(client = client, nav = nav, minuteId = entry.arguments?.getInt("id") ?: 0)
}
