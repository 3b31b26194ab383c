/*
 * Two Compose governance screens: the minutes of one meeting, and a ward meeting list that can
 * open one meeting's details. Both hand Mb2Screen a load lambda wrapped in client.safe and a
 * content lambda that receives the loaded result. The minutes screen copies the summary and
 * content into local state and shows them in one card with a publication chip. The ward meetings
 * screen keeps the selected meeting and a filter value in remembered state. A non-null selection
 * replaces the list with a detail view, and clearing it brings back the filtered list.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.EmptyView
import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import java.time.LocalDate
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ActionBar
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.StatusChip

// ===== Scr86MeetingMinutes =====
@Composable
fun Scr86MeetingMinutes(client: ApiClient, nav: NavHostController, meetingId: Int) {
    // Both fields live outside the Mb2Screen content, so they keep their values across
    // recompositions and are only overwritten by the effect below.
    var summary by remember { mutableStateOf("") }
    var content by remember { mutableStateOf("") }
    Mb2Screen<MinutesData>(
        eyebrow = "Governance",
        title = "Meeting minutes",
        load = { client.safe { minutesData(client, meetingId) } },
    ) { data ->
        LaunchedEffect(data) {
            // The effect is keyed on data, so it runs again for each new load result. When minutes
            // is null, both fields become empty and the card shows the placeholder text.
            summary = data.minutes?.summary.orEmpty()
            content = data.minutes?.content.orEmpty()
        }
        LazyColumn {
            item {
                KpnCard {
                    if (summary.isNotBlank()) {
                        Text(summary, style = MaterialTheme.typography.bodyLarge)
                        Spacer(Modifier.height(10.dp))
                    }
                    Text(content.ifBlank { "No minutes have been recorded yet." }, style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
                    val minutes = data.minutes
                    if (minutes != null) {
                        // Only the number of recorded attendees is shown, and the line is hidden
                        // when the count is zero.
                        val attendees = minutes.attendees_present.size
                        if (attendees > 0) {
                            Spacer(Modifier.height(10.dp))
                            Text("Attendees recorded: $attendees", style = MaterialTheme.typography.bodySmall, color = KpnColors.muted)
                        }
                        Spacer(Modifier.height(8.dp))
                        // is_published picks both the label and the tone: Published with SUCCESS,
                        // otherwise Draft with GOLD.
                        StatusChip(
                            if (minutes.is_published) "Published" else "Draft",
                            if (minutes.is_published) ChipTone.SUCCESS else ChipTone.GOLD,
                        )
                    }
                }
            }
        }
    }
}

// ===== Scr87WardMeetings =====
@Composable
fun Scr87WardMeetings(client: ApiClient, nav: NavHostController) {
    // Null shows the list, and a meeting shows its detail view. The filter is separate state, so
    // it survives going into a detail view and back.
    var selected by remember { mutableStateOf<WardMeeting?>(null) }
    // The Upcoming / Past chips: meetings dated on or after today, or those before.
    val filter = remember { mutableStateOf("Upcoming") }
    // LocalDate.toString yields ISO yyyy-MM-dd. Meeting dates in that same form compare as strings
    // in calendar order. The value is recomputed on each recomposition.
    val today = LocalDate.now().toString()
    Mb2Screen(
        eyebrow = "Governance",
        title = "Ward meetings",
        load = { client.safe { client.api.wardMeetings() } },
        actions = {
            ActionBar {
                KpnButton("New ward meeting", onClick = { nav.navigate(R.s100("ward-meetings")) }, modifier = Modifier.fillMaxWidth())
            }
        },
    ) { page ->
        val detail = selected
        LazyColumn {
            if (detail != null) {
                item {
                    // Clearing the selection returns to the list, with the current filter still
                    // applied.
                    KpnSecondaryButton("Back to meetings", onClick = { selected = null })
                    Spacer(Modifier.height(10.dp))
                    MbTitle(detail.title)
                    // Date, time and location on one line, skipping blank parts
                    val meta = listOf(KpnDates.date(detail.date), detail.time ?: "", detail.location)
                        .filter { it.isNotBlank() }
                        .joinToString(" \u00b7 ")
                    if (meta.isNotBlank()) {
                        Text(meta, style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
                    }
                }
                item {
                    KpnCard {
                        SectionTitle("Agenda")
                        Spacer(Modifier.height(6.dp))
                        Text(detail.agenda, style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
                    }
                }
                // WardMeetingRecordButton returns a function that is invoked here with the item
                // scope as its argument.
                item { Spacer(Modifier.height(10.dp)); WardMeetingRecordButton(nav, detail)(this) }
            } else if (page.results.isEmpty()) {
                item { EmptyView("No ward meetings yet", "Meetings will appear here when scheduled.") }
            } else {
                // As in WardMeetingItemContent: a date equal to today is upcoming, a blank one past.
                val shown = page.results.filter { (it.date >= today && it.date.isNotBlank()) == (filter.value == "Upcoming") }
                item { WardMeetingFilterRow(filter)(this) }
                // The filter name is lowercased into the message, so Upcoming gives "No upcoming
                // meetings". This empty view sits under the filter row, which stays visible.
                if (shown.isEmpty()) item { EmptyView("No ${filter.value.lowercase()} meetings", "Meetings will appear here when scheduled.") }
                items(shown) { w ->
                    KpnCard(onClick = { selected = w }) {
                        CardHead(w.title) { StatusChip(w.pretty_status, w.statusTone()) }
                        MbInfoRow("Date", KpnDates.date(w.date))
                        // A null or blank time omits the row entirely, unlike Location, which is
                        // always shown.
                        if (!w.time.isNullOrBlank()) MbInfoRow("Time", w.time.orEmpty())
                        MbInfoRow("Location", w.location)
                        MbInfoRow("Minutes", if (w.has_minutes) "Recorded" else "Pending")
                    }
                }
            }
        }
    }
}
