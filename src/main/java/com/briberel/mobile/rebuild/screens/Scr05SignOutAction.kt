package com.briberel.mobile.rebuild.screens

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
    // Tokens are cleared before navigating to s02, so the next screen starts without them.
    KpnSecondaryButton(
        text = "Sign out",
        onClick = {
            session.clearTokens()
            nav.navigateClearingTo("s02")
        },
    )
}
