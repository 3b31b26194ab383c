/*
 * Creates a composable destination lambda that shows Scr122WardMeetingForm, leaving the back stack
 * entry unread.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr122WardMeetingForm

/**
 * Each composition of the returned body hands the screen the client and nav captured by this call.
 */
internal fun WardMeetingFormComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr122WardMeetingForm(client = client, nav = nav)
}
