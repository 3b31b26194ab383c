/*
 * Adapts the community voice screen to the navigation graph, so an instance can be invoked like a
 * composable lambda with a transition scope and back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr43CommunityVoice

/** Wraps Scr43CommunityVoice as a navigation destination. */
internal class CommunityVoiceRoute(private val client: ApiClient, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This route carries no arguments; the screen is built from the constructor's client and
        // navigation controller alone.
        Scr43CommunityVoice(client, nav)
    }
}
