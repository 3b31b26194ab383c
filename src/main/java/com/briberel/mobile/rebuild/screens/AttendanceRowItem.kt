/*
 * Renders one card that lists every attendance record as a row with the attendee's name, a Present
 * or Absent label and chip, and a switch. Each row shows the value in the shared edits state when
 * it has an entry for that attendee, and the stored record otherwise. Flipping a switch writes a
 * new map into that state, which recomposes this card and any other reader of edits.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnSwitch
import com.briberel.mobile.rebuild.ui.StatusChip

/**
 * edits and names are both keyed by attendee id; edits is held by the caller, so changes made here
 * are visible outside.
 */
internal class AttendanceRowItem(
    private val data: AttendanceData,
    private val edits: MutableState<Map<Int, Boolean>>,
    private val names: Map<Int, String>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {

                KpnCard {
                    // Dividers go only between rows, so n records get n-1 dividers; no records
                    // leaves an empty card.
                    data.records.forEachIndexed { index, record ->
                        if (index > 0) HorizontalDivider(color = KpnColors.border)
                        // A local edit overrides the stored attendance.
                        val present = edits.value[record.attendee] ?: record.present
                        // The minimum height keeps rows even when the text is short.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 58.dp)
                                .padding(horizontal = 16.dp, vertical = 14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(14.dp)
                        ) {
                            // The weight gives this column all leftover width, which pushes the
                            // chip and switch to the end of the row.
                            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                // An attendee missing from names is shown by id, for example
                                // Member 7 for id 7.
                                Text(
                                    names[record.attendee] ?: "Member ${record.attendee}",
                                    color = KpnColors.ink,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                Text(
                                    if (present) "Present" else "Absent",
                                    color = KpnColors.muted,
                                    fontSize = 12.sp,
                                    lineHeight = 17.sp
                                )
                            }
                            StatusChip(
                                if (present) "Present" else "Absent",
                                if (present) ChipTone.SUCCESS else ChipTone.NEUTRAL
                            )
                            // The callback is remembered per record, so it is not rebuilt on each
                            // recomposition. It builds a new map rather than changing the old one,
                            // because MutableState only sees a new value. A second toggle for the
                            // same attendee replaces that attendee's earlier entry.
                            KpnSwitch(
                                checked = present,
                                onCheckedChange = remember(record) { { value ->
                                    edits.value = edits.value + (record.attendee to value)
                                } }
                            )
                        }
                    }
                }
    }
}
