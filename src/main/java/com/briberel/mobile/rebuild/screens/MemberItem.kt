/*
 * Shows a programme's members in one card as rows that toggle enrollment. Each tap adds or removes
 * that member's id in a selection set owned by the caller, and that set drives every row's status
 * text and trailing indicator.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun LazyItemScope.MemberItem(
    data: ProgrammeDetailData,
    selectedIds: MutableState<Set<Int>>,
) {
    KpnCard {
        data.members.forEachIndexed { index, member ->
            if (index > 0) HorizontalDivider(color = KpnColors.border)
            val enrolled = member.id in selectedIds.value
            Mb2RowContent(
                title = member.name,
                subtitle = if (enrolled) "Enrolled" else "Not enrolled",
                onClick = remember(enrolled, member) {
                    {
                        // The lambda is remembered per enrolled value and member, so it is rebuilt
                        // after each toggle. Assigning a new set triggers recomposition: for
                        // example, {3} becomes {3, 5} when unenrolled member 5 is tapped.
                        selectedIds.value = if (enrolled) {
                            selectedIds.value - member.id
                        } else {
                            selectedIds.value + member.id
                        }
                    }
                },
                trailing = { EnrolledContent(enrolled) },
            )
        }
    }
}
