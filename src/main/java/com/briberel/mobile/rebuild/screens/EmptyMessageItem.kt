/*
 * Shows a work section's empty message as muted body text, as one lazy-list item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardWorkSection
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun LazyItemScope.EmptyMessageItem(section: DashboardWorkSection) {
    // The message is shown as stored, with no fallback text when it is blank.
    Text(
        text = section.empty_message,
        color = KpnColors.muted,
        style = MaterialTheme.typography.bodyMedium,
    )
}
