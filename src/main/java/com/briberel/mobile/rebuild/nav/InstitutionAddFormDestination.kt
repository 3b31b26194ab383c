/*
 * Adapts the Scr210InstitutionAddForm screen to a destination object, holding the API client and
 * navigation controller that it forwards on each invocation.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr210InstitutionAddForm

/**
 * NavGraph composable destination for SCR_210 — InstitutionAddForm.
 */
internal class InstitutionAddFormDestination(
    private val client:     ApiClient,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The form receives no argument from the back stack, only the two constructor values.
        Scr210InstitutionAddForm(client, controller)
    }
}
