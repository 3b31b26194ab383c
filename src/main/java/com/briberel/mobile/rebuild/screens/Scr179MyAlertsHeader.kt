/*
 * Draws the top of the My Alerts list: a small top gap, the screen title and a muted subtitle.
 * When the loaded response reports unread alerts, it also adds a count line.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.data.MyAlertsResponse
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun LazyItemScope.Scr179MyAlertsHeader(data: MyAlertsResponse) {
    Spacer(Modifier.height(4.dp))
    StaffTitle("My Alerts")
    Text(
        text = "Alerts addressed to you.",
        fontSize = 13.sp,
        lineHeight = 19.sp,
        color = KpnColors.muted,
    )
    // Zero or negative counts hide both the spacer and the line; for example, unread = 3 shows "3
    // unread".
    if (data.unread > 0) {
        Spacer(Modifier.height(4.dp))
        Text(
            text = "${data.unread} unread",
            style = MaterialTheme.typography.bodySmall,
            color = KpnColors.muted,
        )
    }
}
