/*
 * Builds the label-value rows of an event's detail card from the event and its loaded attendance.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2DetailCard
import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.EventItem

class EventDetailCardItem(private val event: EventItem, private val data: EventDetailData, private val present: Int) {
    @Composable
    fun LazyItemScope.Content() {
            // Absent is the attendance list size minus present, so 10 records with 7 present read
            // "7 present · 3 absent"; an empty list shows the organiser note instead.
            Mb2DetailCard(
                listOf(
                    "Date" to KpnDates.date(event.start_date),
                    "Venue" to event.location,
                    "Attendance" to if (data.attendance.isEmpty()) "Recorded by organisers"
                        else "$present present · ${data.attendance.size - present} absent",
                )
            )
    }
}
