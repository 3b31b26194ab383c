/*
 * Renders a full-width action button for a notification that has a link, labelled from its
 * target_type. On tap, the in-app navigator gets the link first, and only when go returns false is
 * the link opened in an external browser.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.go

/** Build the action button from the notification's target_type. */
@Composable
internal fun NotificationDetailActionButton(
    item: NotificationItem,
    nav: NavHostController,
    context: Context,
) {
    // With no link there is nothing to open, so no button is drawn at all.
    val link = item.link ?: return
    val label = when (item.target_type) {
        "opportunity" -> "View opportunity"
        "article"     -> "Open story"
        else          -> "Open"
    }
    KpnButton(
        text = label,
        onClick = {
            // Try in-app route first
            if (!nav.go(link)) {
                // Fall back to the external browser for anything else
                runCatching {
                    // The link is appended straight after the fixed host, so it must start with a
                    // slash: /x becomes host/x. runCatching swallows failures, such as no app
                    // handling the intent, so the tap then does nothing.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.portal.example$link")),
                    )
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .background(KpnColors.surface)
            .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 30.dp),
    )
}
