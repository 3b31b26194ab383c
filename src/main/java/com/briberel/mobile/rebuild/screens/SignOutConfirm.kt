package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController
import com.briberel.mobile.KpnApplication
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.LogoutRequest
import com.briberel.mobile.rebuild.core.RebuildServices

// Best-effort logout with the stored refresh token, then clear the local session and land at s02.
suspend fun signOutConfirm(app: KpnApplication, nav: NavHostController, client: ApiClient) {
    // A missing refresh token is treated as blank.
    val refresh = app.session.refresh() ?: ""
    // Failures are swallowed, so local sign-out always proceeds.
    if (refresh.isNotBlank()) runCatching { client.safe { client.api.logout(LogoutRequest(refresh)) } }
    app.session.clear()
    RebuildServices.signOutLocal()
    // Clears the whole back stack, so Back cannot return to signed-in screens.
    nav.navigate("s02") { popUpTo(0) { inclusive = true } }
}
