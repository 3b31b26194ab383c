/*
 * Builds a navigation destination body that ignores its back stack entry and shows
 * Scr125AddDonation.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr125AddDonation

/**
 * The returned lambda captures client and nav, so each composition passes these same instances on.
 */
internal fun AddDonationComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr125AddDonation(client = client, nav = nav)
}
