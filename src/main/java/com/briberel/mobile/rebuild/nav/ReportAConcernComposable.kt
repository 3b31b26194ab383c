/*
 * Supplies a navigation destination body that shows Scr14ReportAConcern and never consults its
 * back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr14ReportAConcern

/**
 * The returned lambda keeps this client and nav and forwards them on every composition.
 */
internal fun ReportAConcernComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr14ReportAConcern(client = client, nav = nav)
}
