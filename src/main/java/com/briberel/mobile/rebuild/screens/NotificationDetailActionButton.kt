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
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton

/** Build the action button from the notification's target_type. */
@Composable
internal fun NotificationDetailActionButton(
    item: NotificationItem,
    nav: NavHostController,
    context: Context,
) {
    // With no link, the composable returns early and no button is drawn.
    val link = item.link ?: return
    // The label comes from target_type, while routing below looks only at link, so the two can
    // disagree.
    val label = when (item.target_type) {
        "opportunity" -> "View opportunity"
        "article"     -> "Open story"
        else          -> "Open"
    }
    KpnButton(
        text = label,
        onClick = {
            // Try in-app route first
            val articleMatch = Regex("^/campaigns/article/([^/]+)/$").find(link)
            val oppMatch = Regex("^/opportunities/([^/]+)/$").find(link)

            when {
                // Each pattern needs one non-empty segment between slashes. For example,
                // "/opportunities/42/" routes with id "42", while "/opportunities/" falls through
                // to the tab.
                articleMatch != null -> nav.navigate(R.s08(articleMatch.groupValues[1]))
                oppMatch != null    -> nav.navigate(R.s12(oppMatch.groupValues[1]))
                // Top-level pages we have in-app
                link == "/opportunities/"           -> nav.navigateTab("s11")
                link == "/signals/"                 -> nav.navigate("s29")
                link == "/civic/community-voice/"   -> nav.navigate("s43")
                link == "/account/pending-members/" -> nav.navigate("s69")
                // Top-level links must match exactly, including the trailing slash.
                link == "/campaigns/" || link == "/newsroom/" -> nav.navigateTab("s07")
                else -> {
                    // Fall back to the external browser for anything else
                    runCatching {
                        // The link is appended straight after the host. runCatching ignores start
                        // failures, such as no app to open it.
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.portal.example$link")),
                        )
                    }
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .background(KpnColors.surface)
            .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 30.dp),
    )
}
