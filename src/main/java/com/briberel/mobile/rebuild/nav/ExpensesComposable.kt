/*
 * Wraps Scr130Expenses in a destination lambda, so no route arguments reach the screen.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr130Expenses

/**
 * Calling this once fixes the client and nav every later composition will use.
 */
internal fun ExpensesComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr130Expenses(client = client, nav = nav)
}
