/*
 * Builds the top of an editorial item's detail list: an optional status chip, a fixed heading and
 * subline, then the optional title. A blank state label or blank title is skipped together with
 * the spacer that goes with it, so no empty gap is left.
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

import com.briberel.mobile.rebuild.data.EditorialItemDetail
import com.briberel.mobile.rebuild.ui.StatusChip

/** Header: status chip, heading, subline and title. */
@Composable
internal fun LazyItemScope.EditorialItemHeader(d: EditorialItemDetail) {
    Spacer(Modifier.height(4.dp))
    if (d.state_label.isNotBlank()) {
        // The chip text is the display label, while its tone comes from staff2Tone applied to the
        // raw state value.
        StatusChip(d.state_label, staff2Tone(d.state))
        Spacer(Modifier.height(8.dp))
    }
    StaffHead22("Assistant item")
    StaffSub("The assistant suggests; a person decides.")
    if (d.title.isNotBlank()) {
        Spacer(Modifier.height(8.dp))
        Text(d.title, style = MaterialTheme.typography.titleMedium)
    }
}
