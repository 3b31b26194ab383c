/*
 * Displays the Scr116CreateDisciplinaryAction screen, giving it the API client and navigation
 * controller held by this destination.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr116CreateDisciplinaryAction

internal class Scr116CreateDisciplinaryActionDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Expression body: the invocation simply renders the screen and reads no route arguments from
     * the back stack entry.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) = Scr116CreateDisciplinaryAction(client, navController)
}
