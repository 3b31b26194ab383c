/*
 * Draws the hub heading and subtitle, followed by an optional status message in muted body text.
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
import com.briberel.mobile.rebuild.theme.KpnColors

/** Page heading block of the audit reports hub. */
@Composable
fun LazyItemScope.AuditReportsHeader(message: String?) {
    MbTitle("Audit reports")
    Spacer(Modifier.height(4.dp))
    StaffSub("Drafts and submitted audits.")
    // A null message skips both the spacer and the text, so no gap is left under the subtitle.
    if (message != null) {
        Spacer(Modifier.height(6.dp))
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium,
            color = KpnColors.muted
        )
    }
}
