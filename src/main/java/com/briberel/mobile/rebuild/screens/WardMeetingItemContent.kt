/*
 * Shows meetings as divided rows inside one card, each with a formatted date and location and an
 * Upcoming or Past chip. Tapping a row writes that meeting into the caller-owned selected state,
 * which the caller reacts to. The chip compares date strings against today.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.theme.KpnColors

/**
 * List item of [Scr87WardMeetings]: the shown meetings as rows of one
 * card. Tapping a row selects that meeting.
 */
@Composable
internal fun LazyItemScope.WardMeetingItemContent(
    shown: List<WardMeeting>,
    selected: MutableState<WardMeeting?>,
    today: String,
) {
    KpnCard {
        // Rows after the first get a divider above them, so the card shows no divider on top.
        shown.forEachIndexed { i, w ->
            if (i > 0) HorizontalDivider(color = KpnColors.border)
            // The subtitle keeps only non-blank parts joined by " · " and is null when both are
            // blank. The chip test is a plain string comparison, so it relies on w.date and today
            // sharing one sortable format; a blank date always counts as Past.
            Mb2RowContent(
                title = w.title,
                subtitle = listOf(KpnDates.date(w.date), w.location).filter { it.isNotBlank() }.joinToString(" · ").takeIf { it.isNotBlank() },
                onClick = { selected.value = w },
                trailing = {
                    StatusChip(
                        if (w.date >= today && w.date.isNotBlank()) "Upcoming" else "Past",
                        if (w.date >= today && w.date.isNotBlank()) ChipTone.SUCCESS else ChipTone.NEUTRAL,
                    )
                },
            )
        }
    }
}
