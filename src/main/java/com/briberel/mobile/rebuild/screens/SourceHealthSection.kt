/*
 * Shows the same source health summary as the pie chart, but as a titled card with one Staff2Meta
 * row per entry, in list order.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.IctIntelligence
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

/** Source health — KpnCard + Staff2Meta rows per source_health_summary entry. */
class SourceHealthSection(private val data: IctIntelligence) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SectionTitle("Source health")
        Spacer(Modifier.height(8.dp))
        KpnCard {
            data.source_health_summary.forEach {
                // Unlike the pie chart, the label here is the raw state without staff2Prettify.
                // The count is shown as plain decimal text, so 12 appears as "12".
                Staff2Meta(label = it.state, value = "${it.count}")
            }
        }
    }
}
