package com.briberel.mobile.rebuild.screens

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf
import java.time.LocalDate

// Events, ward meetings, minutes, programmes and outreach: the pieces their screens call that no
// other file holds.

/**
 * A titled sub-screen that loads its data once and draws [content] only when it arrived; loading,
 * empty and failed loads go through StateView. Back goes through the system back dispatcher.
 */
@Composable
internal fun <T> Mb2Screen(
    eyebrow: String,
    title: String,
    load: suspend () -> Result<T>,
    actions: (@Composable () -> Unit)? = null,
    content: @Composable (T) -> Unit,
) {
    val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    var reload by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<T>>(LoadState.Loading) }
    LaunchedEffect(reload) { state = LoadState.Loading; state = loadStateOf(load) }
    KpnScreen(title, onBack = { back?.onBackPressed() }, bottomBar = actions) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            MbEyebrow(eyebrow)
            MbTitle(title, 26)
            val data = state
            if (!StateView(data, { reload++ }, { back?.onBackPressed() }) && data is LoadState.Data) content(data.value)
        }
    }
}

/** A card's first line: the title, with [trailing] (a status chip) at the end. */
@Composable
internal fun CardHead(title: String, trailing: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, Modifier.weight(1f), color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
        trailing()
    }
}

/** Minutes are kept on the meeting itself; a meeting with minutes has been held. */
internal val WardMeeting.has_minutes: Boolean get() = minutes.isNotBlank()

/** "Upcoming" until the meeting's date has passed, then "Held". */
internal val WardMeeting.pretty_status: String
    get() = if (runCatching { LocalDate.parse(date.take(10)) < LocalDate.now() }.getOrDefault(false) || has_minutes) "Held" else "Upcoming"

internal fun WardMeeting.statusTone(): ChipTone = if (pretty_status == "Held") ChipTone.SUCCESS else ChipTone.GOLD

// ── Attendance logs (s207) ──────────────────────────────────────────────────────

@Composable
fun Scr207AttendanceLogs(client: ApiClient, nav: NavHostController) {
    Mb2Screen(eyebrow = "Events", title = "Attendance logs", load = AttendanceLogsLoader(client)) { page ->
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(page.results) { row -> KpnCard { AttendanceLogCardContent(row)(this) } }
        }
    }
}

// ── All minutes (s132) ──────────────────────────────────────────────────────────

@Composable
fun Scr132AllMinutes(client: ApiClient, nav: NavHostController) {
    Mb2Screen(eyebrow = "Governance", title = "All minutes", load = { client.safe { RebuildServices.api.eventsMinutes() } }) { page ->
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(page.results) { m ->
                // Each record opens the minutes of its event.
                KpnCard(onClick = m.event?.let { id -> { nav.navigate(R.s86(id)) } }) {
                    CardHead(m.summary) { StatusChip(if (m.is_published) "Published" else "Draft", if (m.is_published) ChipTone.SUCCESS else ChipTone.GOLD) }
                    if (m.content.isNotBlank()) Text(m.content, color = KpnColors.muted, maxLines = 3)
                }
            }
        }
    }
}
