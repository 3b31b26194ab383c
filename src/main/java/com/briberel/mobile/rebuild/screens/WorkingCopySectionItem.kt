/*
 * Shows a "Working copy" heading and the unit's working_text inside a KpnCard as one bodyMedium
 * Text.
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
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

/** Desk unit detail LazyColumn items. */
@Composable
internal fun LazyItemScope.WorkingCopySectionItem(
    detail: DeskUnitDetail,
) {
    SectionTitle("Working copy")
    Spacer(Modifier.height(8.dp))
    KpnCard {
        // The text is shown as it is, with no blank check, so an empty working_text still renders
        // the heading and an empty card.
        Text(
            text = detail.working_text,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
