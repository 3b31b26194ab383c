/*
 * Routes a navigation destination to the Return Article screen, passing along the shared API
 * client, the nav controller and an id read from the back-stack arguments.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr133ReturnArticle

/**
 * Screen 133 — Return Article.
 */
internal class ReturnArticleDestination(
    private val client: ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The id is 0 both when the entry carries no arguments and when the bundle lacks an "id"
        // key, so the screen receives 0 in either case.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        Scr133ReturnArticle(client, controller, id)
    }
}
