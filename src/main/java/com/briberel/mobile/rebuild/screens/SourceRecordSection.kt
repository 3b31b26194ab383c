/*
 * Adds one lazy-list item titled "Source record" whose card body is filled by SourceRecordContent.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

internal fun LazyListScope.SourceRecordSection(data: DeskUnitDetail) {
    item {
        SectionTitle("Source record")
        Spacer(Modifier.height(8.dp))
        // The card's content lambda must supply the ColumnScope receiver that SourceRecordContent
        // requires.
        KpnCard { SourceRecordContent(data) }
    }
}
