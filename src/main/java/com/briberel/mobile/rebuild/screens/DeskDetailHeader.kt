/*
 * Adds a single lazy-list item for the desk detail header. The item holds the status chips in a
 * wrapping row, then the unit's title, then a fixed line of explanatory text, with small spacers
 * between them.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import androidx.compose.foundation.layout.Spacer

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal fun LazyListScope.DeskDetailHeader(data: DeskUnitDetail) {
    // Keeping every piece in one item makes the header scroll as a single block instead of as
    // separate list rows.
    item {
        Spacer(Modifier.height(4.dp))
        // The row wraps chips onto a new line when they do not fit across the width.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            DeskStatusChips(data)
        }
        Spacer(Modifier.height(8.dp))
        StaffHead22(data.title)
        Text(
            "Evidence, the source record and a working copy stay together on the desk.",
            color = KpnColors.muted,
            fontSize = 13.sp,
            lineHeight = 19.sp,
        )
    }
}
