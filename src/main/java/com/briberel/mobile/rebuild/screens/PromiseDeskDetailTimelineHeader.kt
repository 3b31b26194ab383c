/*
 * Draws the heading for the timeline section of a promise-desk detail: a section title, then a
 * muted line counting the timeline entries. The count comes from data.updates at composition time.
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
import com.briberel.mobile.rebuild.data.PromiseDeskDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle

internal class PromiseDeskDetailTimelineHeader(
    private val data: PromiseDeskDetail,
) {
    @Composable
    fun LazyItemScope.Content() {
        SectionTitle("Timeline")
        Spacer(Modifier.height(4.dp))
        // Uses the raw list size with a fixed suffix, so three updates show "3 entries" and an
        // empty list shows "0 entries".
        Text(
            "${data.updates.size} entries",
            color = KpnColors.muted,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
