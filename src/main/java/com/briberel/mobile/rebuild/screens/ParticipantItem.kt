/*
 * Lists a programme's participant ids in one card as read-only rows, each marked enrolled. Display
 * names come from a caller-supplied map.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
private fun LazyItemScope.ParticipantItem(
    data: ProgrammeDetailData,
    names: Map<Int, String>,
) {
    KpnCard {
        data.participants.members.forEachIndexed { index, id ->
            if (index > 0) HorizontalDivider(color = KpnColors.border)
            // No onClick is given, so these rows cannot change enrollment.
            Mb2RowContent(
                title = names[id] ?: "Member $id",
                subtitle = "Enrolled",
                trailing = { EnrolledContent(checked = true) },
            )
        }
    }
}
