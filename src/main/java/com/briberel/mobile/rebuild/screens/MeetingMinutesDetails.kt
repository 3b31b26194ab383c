/*
 * Shows a detail card with the event's formatted start date and, only when minutes exist, an
 * attendee count, for example "Attendees" to "3 recorded".
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2DetailCard
import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.MeetingMinutesDetails(data: MinutesData) {
    val minutes = data.minutes
    val rows = mutableListOf("Date" to KpnDates.date(data.event?.start_date))
    if (minutes != null) rows.add("Attendees" to "${minutes.attendees_present.size} recorded")
    Mb2DetailCard(rows)
}
