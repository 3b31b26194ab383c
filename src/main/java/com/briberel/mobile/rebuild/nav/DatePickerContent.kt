/*
 * Shows the date picker for a route, reusing the client and controller passed to the constructor.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr158DatePicker

/** Date picker. */
class DatePickerContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Ignores the entry, so any route arguments are dropped before the screen runs.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr158DatePicker(client, nav)
    }
}
