/*
 * Draws the minutes screen heading: a neutral chip with the event title, falling back to "Meeting"
 * when no event is loaded, then a fixed title and an explanatory subtitle, separated by fixed
 * spacers.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

@Composable
internal fun LazyItemScope.MeetingMinutesHeader(data: MinutesData) {
    val ev = data.event
    StatusChip(ev?.title ?: "Meeting", ChipTone.NEUTRAL); Spacer(Modifier.height(10.dp))
    MbDetailTitle("Meeting minutes")
    Spacer(Modifier.height(8.dp)); StaffSub("Minutes are written by the General Secretary and shared with leaders.")
}
