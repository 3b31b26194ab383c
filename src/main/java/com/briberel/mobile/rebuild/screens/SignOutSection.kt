/*
 * Builds the tail of a lazy list item: a sign-out entry, the caller's current message and a
 * centered app version line, separated by fixed spacers. Tapping the entry navigates the given
 * controller to route "s155". Message is only read here, so text written into it elsewhere shows
 * up when this recomposes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun LazyItemScope.SignOutSection(
    nav: NavHostController,
    message: MutableState<String?>,
) {
    Spacer(Modifier.height(8.dp))
    MbEntryRow("Sign out", "End this session on this device") { nav.navigate("s155") }
    MbMessage(message.value)
    Spacer(Modifier.height(16.dp))
    Text(
        text = "App version 1.0.1 (2)",
        modifier = Modifier.fillMaxWidth(),
        color = KpnColors.muted,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(16.dp))
}
