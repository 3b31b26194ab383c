/*
 * Draws the dashboard heading: a title, then an optional muted subtitle joined from jurisdiction
 * and role title.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briberel.mobile.data.DashboardEnvelope
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
fun LazyItemScope.RoleDashboardHeader(envelope: DashboardEnvelope, fallbackTitle: String) {
    // A blank envelope title is replaced by the caller's fallbackTitle.
    MbTitle(envelope.title.ifBlank { fallbackTitle })
    // Null or blank parts are dropped before joining, so jurisdiction "A" with a blank role title
    // gives just "A" with no stray separator.
    val sub = listOfNotNull(envelope.jurisdiction, envelope.role_title)
        .filter { it.isNotBlank() }
        .joinToString(" · ")
    // With both parts missing, neither spacer nor subtitle is emitted.
    if (sub.isNotBlank()) {
        Spacer(Modifier.height(4.dp))
        Text(sub, color = KpnColors.muted, fontSize = 13.sp, lineHeight = 19.sp)
    }
}
