/*
 * Displays the Scr120ProgrammeForm screen using the API client and navigation controller passed in
 * at construction.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr120ProgrammeForm

internal class Scr120ProgrammeFormDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * No argument is read from the back stack entry, so the form opens the same way whatever route
     * values accompany it.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) = Scr120ProgrammeForm(client, navController)
}
