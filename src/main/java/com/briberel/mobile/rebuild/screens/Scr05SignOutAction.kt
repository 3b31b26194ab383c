/*
 * Secondary Sign out button: a tap calls logout on the app-wide view model, then navigates to s02
 * through navigateClearingTo.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.appViewModel
import com.briberel.mobile.rebuild.ui.navigateClearingTo
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.briberel.mobile.core.SessionStore

@Composable
internal fun Scr05SignOutAction(
    session: SessionStore,
    nav: NavHostController,
) {
    // The app's sign-out (device deactivated, tokens retired and cleared), then s02.
    val model = appViewModel()
    KpnSecondaryButton(
        text = "Sign out",
        onClick = {
            model.logout()
            nav.navigateClearingTo("s02")
        },
    )
}
