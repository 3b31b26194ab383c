/*
 * Draws the form heading: an eyebrow label and a title. The title is the given title while an id
 * is being edited, or "New " plus the lowercased title otherwise. A verification note follows only
 * for the opportunities kind.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.theme.KpnColors

internal class Scr100ManageFormHeader(
    private val editingId: Int?,
    private val title: String,
    private val kind: String,
) {
  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
        MbEyebrow("Manage content")
        Spacer(Modifier.height(6.dp))
        // For example, title "Event" gives "Event" when editing and "New event" when editingId is
        // null.
        MbTitle(if (editingId != null) title else "New ${title.lowercase()}")
        if (kind == "opportunities") {
            Text(
                "Listings stay public with a Verification pending badge until checked against the provider\u2019s source.",
                style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                color = KpnColors.muted,
            )
        }
  }
}
