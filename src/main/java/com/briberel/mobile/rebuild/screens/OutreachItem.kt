/*
 * Draws outreach entries as clickable rows in one card. Tapping a row writes that entry into the
 * caller's selected state, and each row's trailing content reflects whether the entry is
 * completed.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.briberel.mobile.data.CommunityOutreach
import com.briberel.mobile.rebuild.theme.KpnColors

/** Outreach entries as rows in a single shared card, separated by dividers. */
@Composable
internal fun LazyItemScope.OutreachItem(
    shown: List<CommunityOutreach>,
    selected: MutableState<CommunityOutreach?>,
) {
    KpnCard {
        shown.forEachIndexed { i, it ->
            if (i > 0) HorizontalDivider(color = KpnColors.border)
            // Uppercasing first makes "completed" and "Completed" count as completed too.
            val completed = it.status.uppercase() == "COMPLETED"
            // A status such as IN_PROGRESS shows as "In progress", and a blank purpose shows no
            // detail. The click handler is remembered per entry, so it is rebuilt only when that
            // entry changes.
            Mb2RowContent(
                title = it.organization,
                subtitle = it.status.replace('_', ' ').lowercase()
                    .replaceFirstChar(Char::uppercase),
                detail = it.purpose.ifBlank { null },
                onClick = remember(it) { { selected.value = it } },
            ) {
                OutreachStatusContent(completed)
            }
        }
    }
}
