/*
 * Builds one lazy-list item: a rounded surface card holding a Settings row and a Sign out row,
 * separated by an inset divider. The Settings row navigates straight to route "s60". The Sign out
 * row does no signing out itself; it only sets the caller-owned showSignOut flag to true.
 * CancelButton or SignOutConfirmButton later set that flag back to false.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.RefNavRow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.theme.KpnColors

/**
 * Settings navigation row plus a sign-out row that opens the sign-out confirmation.
 */
@Composable
internal fun LazyItemScope.SettingsAndSignOutItem(
    nav: NavHostController,
    showSignOut: MutableState<Boolean>
) {
    // Clipping before the background makes the surface colour follow the 20dp rounded corners; in
    // the reverse order the fill would be drawn square.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(
                color = KpnColors.surface,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val settings = Icons.Filled.Settings
        RefNavRow(
            icon = settings,
            title = "Settings",
            subtitle = "Appearance, alerts, Telegram",
            onClick = { nav.navigate("s60") },
        )
        // Horizontal padding insets the divider 16dp from each edge, so it stops short of the
        // card's sides.
        HorizontalDivider(
            modifier = Modifier.padding(
                horizontal = 16.dp,
            ),
            color = KpnColors.border,
        )
        val exitToApp = Icons.Filled.ExitToApp
        // Passes tinted = false, where the Settings row keeps RefNavRow's default; a click here
        // only raises the confirmation flag.
        RefNavRow(
            icon = exitToApp,
            title = "Sign out",
            tinted = false,
            onClick = { showSignOut.value = true },
        )
    }
}
