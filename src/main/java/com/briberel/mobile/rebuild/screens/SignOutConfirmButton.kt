/*
 * Confirms sign-out. One click hides the dialog by clearing showSignOut, then runs the app view
 * model's logout and RebuildServices.signOutLocal in that order. Finally it launches navigation to
 * route "s02" on the supplied coroutine scope.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.appViewModel
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.SessionStore
import com.briberel.mobile.data.LogoutRequest
import com.briberel.mobile.rebuild.core.RebuildServices

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Confirm button for sign-out dialog.
 */
@Composable
internal fun SignOutConfirmButton(
    scope: CoroutineScope,
    session: SessionStore,
    client: ApiClient,
    nav: NavHostController,
    showSignOut: MutableState<Boolean>
) {
    val model = appViewModel()
    TextButton(
        onClick = {
            showSignOut.value = false
            // The app's sign-out: device deactivated, tokens retired; local tokens and services are
            // cleared whether or not the server answers.
            model.logout()
            RebuildServices.signOutLocal()
            scope.launch(
                block = {
                    nav.navigate(
                        route = "s02",
                    ) {
                        // Popping up to the graph's own id inclusively empties the whole back
                        // stack, so Back from "s02" cannot return to signed-in screens.
                        popUpTo(nav.graph.id, {
                            inclusive = true
                        })
                        // Keeps a second "s02" entry from being stacked when one is already on
                        // top.
                        launchSingleTop = true
                    }
                },
            )
        },
        content = { Text("Sign out") },
    )
}
