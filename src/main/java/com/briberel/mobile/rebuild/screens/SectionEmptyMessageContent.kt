/*
 * Shows a work section's empty message as a single muted body line in the caller's column.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.DashboardWorkSection
import com.briberel.mobile.rebuild.theme.KpnColors

class SectionEmptyMessageContent(private val section: DashboardWorkSection) {

    @Composable
    fun ColumnScope.Content() {
        // empty_message is shown unchanged, with no null or blank fallback of the kind
        // BlockHeaderContent and EnvelopeTitleItem use.
        Text(section.empty_message, color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
    }
}
