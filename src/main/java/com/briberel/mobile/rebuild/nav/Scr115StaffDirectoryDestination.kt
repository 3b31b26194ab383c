package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr115StaffDirectory

/**
 * Displays the Scr115StaffDirectory screen with the API client and navigation controller supplied
 * when the destination is constructed.
 */
internal class Scr115StaffDirectoryDestination(
    private val client: ApiClient,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Nothing is read from the back stack entry's arguments, so the screen depends only on the two
     * constructor values.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) = Scr115StaffDirectory(client, navController)
}
