/*
 * Supplies a navigation destination body that shows Scr131EventCalendar without reading the back
 * stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr131EventCalendar

/**
 * Client and nav are captured once here and handed unchanged to the screen whenever the
 * destination composes.
 */
internal fun EventCalendarComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr131EventCalendar(client = client, nav = nav)
}
