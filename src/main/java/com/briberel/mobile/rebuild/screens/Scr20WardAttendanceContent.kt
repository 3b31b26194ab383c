/*
 * Renders the ward attendance screen as one lazy list driven by state the caller owns. A meetingId
 * of 0 means no meeting is chosen. Clicking a meeting row stores its id, which switches the list
 * to the detail branch, and the error item's back action resets it to 0. In the detail branch a
 * load error wins over the records, and null records show as loading.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.LoadingView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.WardMeeting

// Ward attendance content. With no meeting selected, lists the ward meetings to pick from;
// otherwise shows the selected meeting's attendance records with a member-name search filter.
@Composable
internal fun Scr20WardAttendanceContent(
    padding: PaddingValues,
    meetingId: MutableState<Int>,
    meetings: MutableState<List<WardMeeting>>,
    loadError: MutableState<String?>,
    records: MutableState<List<AttendanceRecord>?>,
    search: MutableState<String>,
    membersById: MutableState<Map<Int, Member>>,
    message: MutableState<String?>,
    messageIsError: MutableState<Boolean>,
) {
    LazyColumn(
        Modifier.padding(padding).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        if (meetingId.value == 0) {
            item { MbTitle("Ward Attendance") }
            // Items over an empty list add nothing, so this empty state is the only row, and it
            // shows the load error when one is set.
            if (meetings.value.isEmpty()) item { MbEmptyState(loadError.value ?: "No held monthly ward meeting to show attendance for") }
            // Meeting ids must be unique, because LazyColumn rejects duplicate keys.
            items(meetings.value, key = { it.id }) { m ->
                MbEntryRow(
                    title = m.title.ifBlank { "Monthly ward meeting" },
                    subtitle = listOf(KpnDates.date(m.date), m.location).filter { it.isNotBlank() }.joinToString(" · "),
                    onClick = {
                        meetingId.value = m.id
                    },
                )
            }
        } else {
            // This is null when the chosen id is not in the loaded meetings, and the header
            // receives that null.
            val meeting = meetings.value.firstOrNull { it.id == meetingId.value }
            item { MeetingHeader(meeting) }
            if (loadError.value != null) {
                item { LoadErrorItem(loadError) { meetingId.value = 0 } }
            } else if (records.value == null) {
                item { LoadingView() }
            } else {
                val all = records.value.orEmpty()
                // This counts the full list, so the summary ignores the search.
                val presentCount = all.count { it.present }
                item { RecordsSummaryItem(presentCount = presentCount, all = all) }
                item { SearchItem(search) }

                // Filters records by the attendee's member name.
                val query = search.value
                val filtered = all.filter { r ->
                    val hay = (membersById.value[r.attendee]?.name ?: "")
                    // A blank query keeps every record, and "ann" matches "Joanna". An attendee
                    // missing from membersById has an empty name, so it matches only a blank
                    // query.
                    query.isBlank() || hay.contains(query, ignoreCase = true)
                }
                if (filtered.isEmpty()) item { MbEmptyState("Nothing found to show") }
                if (filtered.isNotEmpty()) {
                    // RecordsItem gets the filtered rows, the full list and the records state
                    // itself.
                    item { RecordsItem(filtered, membersById, all, records) }
                }
                item { MessageItem(message, messageIsError) }
            }
        }
    }
}
