/*
 * Renders a list item headed Evidence that shows, as muted body text, how many members the given
 * detail holds.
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
import com.briberel.mobile.rebuild.data.SecurityUnitDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle

internal class EvidenceItem(private val data: SecurityUnitDetail) {
    @Composable
    fun LazyItemScope.Content() {
        SectionTitle("Evidence")
        Spacer(Modifier.height(4.dp))
        // The count is the size of data.members, so three members read "3 items". An empty list
        // reads "0 items", because the suffix is never made singular.
        Text(
            "${data.members.size} items",
            style = MaterialTheme.typography.bodyMedium,
            color = KpnColors.muted,
        )
    }
}
