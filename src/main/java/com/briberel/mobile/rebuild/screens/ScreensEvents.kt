/*
 * Shows events, event attendance and minutes, community programmes, outreach engagements, ward
 * meetings and ward attendance. Simple lists give Mb2Screen a load lambda. Screens that must
 * reload on a key keep their own LoadState and restart a LaunchedEffect when the key changes,
 * drawing content only when StateView returns false and the state is Data. The forms here keep
 * each field in remembered state and check required fields locally. They set busy before launching
 * the request through client.safe, pop back on success, and on failure clear busy and show the
 * first field error, or else the general message.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.ui.ErrorView
import com.briberel.mobile.rebuild.ui.KpnSwitch
import com.briberel.mobile.rebuild.ui.KpnTextField
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.CommunityOutreach
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.MeetingMinutes
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ProgramItem
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ActionBar
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.FormHeader
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.Mb2Chip
import com.briberel.mobile.rebuild.ui.Mb2DetailCard
import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.loadStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

// Events, attendance, programmes, outreach and the event / ward meeting / minutes forms.

// ── Events (s83) ────────────────────────────────────────────────────────────────

@Composable
fun Scr83Events(client: ApiClient, nav: NavHostController) {
    // The tab starts on "Upcoming", the value the date filter below compares against.
    val filter = remember { mutableStateOf("Upcoming") }
    Mb2Screen(
        eyebrow = "Events",
        title = "Events",
        load = { EventsPageLoader(client).load() },
        actions = { Column(Modifier.fillMaxWidth().padding(20.dp, 12.dp)) { with(EventsActionBarContent(nav)) { invoke() } } },
    ) { page ->
        val today = LocalDate.now().toString()
        // An event is past once its end (or start) date is before today; one with no date stays upcoming.
        val shown = page.results.filter { e ->
            val end = e.end_date.ifBlank { e.start_date }.take(10)
            (end.isBlank() || end >= today) == (filter.value == "Upcoming")
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Switching tabs only changes filter, so shown is recomputed from the page already
            // loaded, without a new request. The date test compares strings: take(10) keeps the
            // yyyy-MM-dd prefix, which sorts like the date. So an end whose prefix is earlier than
            // today counts as past, and an end equal to today is still upcoming.
            item { Scr83TabsRow(filter) }
            item {
                // The empty message uses the lowercased tab name, so the "Upcoming" tab reads "No
                // upcoming events.".
                if (shown.isEmpty()) Text("No ${filter.value.lowercase()} events.", color = KpnColors.muted)
                else Scr83EventsItem(shown, nav, today)
            }
            item { Scr83ActionsItem(nav) }
        }
    }
}

// ── Event detail (s84) ──────────────────────────────────────────────────────────

@Composable
fun Scr84EventDetail(client: ApiClient, nav: NavHostController, id: Int) {
    // loadEventDetail receives this composition-bound scope, so any work it launches there is
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    Mb2Screen(
        eyebrow = "Events",
        title = "Event",
        load = { client.safe { loadEventDetail(client, id, scope) } },
        actions = { Column(Modifier.fillMaxWidth().padding(20.dp, 12.dp)) { with(EventDetailActions(nav, id)) { Content() } } },
    ) { data ->
        val present = data.attendance.count { it.present }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { with(EventDetailStatusItem(data.event)) { Content() } }
            item { with(EventDetailCardItem(data.event, data, present)) { Content() } }
            // The minutes card is added only when minutes exist and their summary is non-blank;
            // null minutes and blank summaries add no item.
            data.minutes?.summary?.takeIf { it.isNotBlank() }?.let { s -> item { KpnCard { Text("Minutes: $s", color = KpnColors.muted) } } }
        }
    }
}

// ── Event attendance (s85) ──────────────────────────────────────────────────────

/** The saved records, followed by an absent row for each member not yet recorded (shown, sent once toggled). */
private fun AttendanceData.withEveryMember(): AttendanceData {
    // The attendee ids already saved; a member whose id is in this set gets no extra row.
    val recorded = records.map { it.attendee }.toSet()
    // Saved records keep their order and values, and absent rows follow. Example: records for
    // members 1 and 2, with members 1, 2 and 3, give rows 1, 2 and then (3, present = false).
    return copy(records = records + members.filter { it.id !in recorded }.map { AttendanceRecord(it.id, present = false) })
}

@Composable
fun Scr85EventAttendance(client: ApiClient, nav: NavHostController, id: Int) {
    val scope = rememberCoroutineScope()
    // loaded holds the server result as fetched and is what the screen draws; state is derived
    // from it and holds what the save content works from.
    val loaded = remember { mutableStateOf<LoadState<AttendanceData>>(LoadState.Loading) }
    val state = remember { mutableStateOf<LoadState<AttendanceData>>(LoadState.Loading) }
    // Bumping this counter restarts the load effect below, as the retry in StateView does, and
    // SaveAttendanceContent receives it as well.
    val reloadKey = remember { mutableStateOf(0) }
    // Maps attendee id to the presence toggled on this screen. It overrides a row's stored value
    // for display, and its keys decide which new rows join the saved set.
    val edits = remember { mutableStateOf<Map<Int, Boolean>>(emptyMap()) }
    val message = remember { mutableStateOf<String?>(null) }
    val saving = remember { mutableStateOf(false) }
    // edits is cleared only after the new result is in loaded, so toggles made before a reload are
    // dropped once fresh data arrives.
    LaunchedEffect(reloadKey.value) {
        loaded.value = loadStateOf { loadAttendance(client, id) }
        edits.value = emptyMap()
    }
    // A save sends the stored records and the rows of members toggled here; members left untouched stay unrecorded.
    LaunchedEffect(loaded.value, edits.value) {
        // Keeps the stored rows plus the padded rows of toggled members. Example: stored 1 and 2,
        // members 1 to 4, edits {4: true} give rows 1, 2 and 4, with member 3 left out. Row values
        // are still the stored ones, or false for new rows; the edits map goes to the save content
        // alongside. A non-Data load passes through unchanged.
        state.value = (loaded.value as? LoadState.Data)?.value?.let { d ->
            val stored = d.records.map { it.attendee }.toSet()
            LoadState.Data(d.copy(records = d.withEveryMember().records.filter { it.attendee in stored || it.attendee in edits.value }))
        } ?: loaded.value
    }
    KpnScreen("Event attendance", onBack = { nav.popBackStack() }, bottomBar = {
        Column(Modifier.fillMaxWidth().padding(20.dp, 12.dp)) { SaveAttendanceContent(scope, client, id, message, saving, state, edits, reloadKey)(this) }
    }) { pad ->
        val s = loaded.value
        Column(Modifier.padding(pad).padding(horizontal = 20.dp)) {
            // The list is drawn from loaded padded with every member, not from state, so untouched
            // members still appear as absent rows.
            if (!StateView(s, { reloadKey.value++ }, { nav.popBackStack() }) && s is LoadState.Data) {
                val data = s.value.withEveryMember()
                val names = data.members.associate { it.id to it.name }
                // A toggle wins over the stored value. Example: 1 stored present, 2 stored absent,
                // 3 padded absent, and edits {2: true} count as 2 present.
                val present = data.records.count { edits.value[it.attendee] ?: it.present }
                LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    item { AttendanceHeader(data, present, edits)(this) }
                    item { AttendanceChartItem(data)(this) }
                    item { AttendanceRowItem(data, edits, names)(this) }
                }
            }
        }
    }
}

// ── Programmes (s88, s89, s120) ─────────────────────────────────────────────────

/** The programme wings: path kind and label. */
internal val ProgramKinds = listOf("youth" to "Youth", "women" to "Women", "welfare" to "Welfare")

/** "ONGOING" reads "Ongoing". */
internal fun programStatusLabel(status: String) = status.replace('_', ' ').lowercase().replaceFirstChar(Char::uppercase)

/**
 * The status is uppercased first, so matching ignores case; any other value, blank included, falls
 * to the gold tone.
 */
internal fun programTone(status: String): ChipTone = when (status.uppercase()) {
    "ONGOING", "ACTIVE" -> ChipTone.SUCCESS
    "COMPLETED" -> ChipTone.NEUTRAL
    else -> ChipTone.GOLD
}

@Composable
fun Scr88Programmes(client: ApiClient, nav: NavHostController) {
    // The first wing in ProgramKinds, "youth", is selected on entry.
    val kind = remember { mutableStateOf(ProgramKinds.first().first) }
    var reload by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<Page<ProgramItem>>>(LoadState.Loading) }
    // The state is set to Loading before each fetch, so changing wing shows the loading view
    // instead of the previous wing's page. A new key cancels the fetch still running.
    LaunchedEffect(kind.value, reload) { state = LoadState.Loading; state = loadStateOf { loadProgrammes(client, kind) } }
    KpnScreen("Programmes", onBack = { nav.popBackStack() }, bottomBar = {
        Column(Modifier.fillMaxWidth().padding(20.dp, 12.dp)) { ProgrammeActionBarContent(nav, kind) }
    }) { pad ->
        Column(Modifier.padding(pad).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            MbEyebrow("Community")
            MbTitle("Programmes", 26)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each pair splits into its path kind and label. A chip is marked selected when
                // its kind equals kind.value, and ProgrammeKindSelection gets the same state to
                // change.
                items(ProgramKinds) { (k, label) -> Mb2Chip(kind.value == k, ProgrammeKindSelection(k, kind), label) }
            }
            val s = state
            if (!StateView(s, { reload++ }, { nav.popBackStack() }) && s is LoadState.Data) {
                LazyColumn { item { KpnCard { ProgrammeRowsContent(s.value.results, nav, kind) } } }
            }
        }
    }
}

/** Enrolment mark at the end of a member row. */
@Composable
internal fun EnrolledContent(checked: Boolean) = Icon(
    if (checked) Icons.Filled.CheckCircle else Icons.Filled.RadioButtonUnchecked,
    contentDescription = if (checked) "Enrolled" else "Not enrolled",
    tint = if (checked) KpnColors.green else KpnColors.muted,
)

/**
 * Reads the current selection at call time, so callers get the set as it stands, not a copy made
 * when the screen was composed.
 */
internal fun detailSelectedIds(selectedIds: MutableState<Set<Int>>): Set<Int> = selectedIds.value

@Composable
fun Scr89ProgrammeDetail(client: ApiClient, nav: NavHostController, kind: String, id: Int) {
    val scope = rememberCoroutineScope()
    // Seeded from data.participants whenever the loaded data changes and toggled through
    // MemberItem. It is sent by "Save participants" and then replaced with the member list the
    // server returns.
    val selectedIds = remember { mutableStateOf<Set<Int>>(emptySet()) }
    var message by remember { mutableStateOf<String?>(null) }
    var failed by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    Mb2Screen(
        eyebrow = ProgramKinds.firstOrNull { it.first == kind }?.second ?: "Programmes",
        title = "Programme",
        load = { safeProgrammeDetail(client, kind, id) },
        actions = {
            ActionBar {
                // busy is set on the click before the launch, and it is cleared after either
                // branch, unlike the forms that leave the screen on success.
                KpnButton("Save participants", {
                    busy = true
                    scope.launch {
                        // On success the selection becomes the server's saved members, so the list
                        // and count show what was stored. failed picks the error style for the
                        // message on both outcomes.
                        when (val r = client.safe { saveProgrammeParticipants(client, kind, id, selectedIds) }) {
                            is Result.Ok -> { selectedIds.value = r.value.members.toSet(); message = "Saved."; failed = false }
                            is Result.Err -> { message = r.message; failed = true }
                        }
                        busy = false
                    }
                }, Modifier.fillMaxWidth(), enabled = !busy)
            }
        },
    ) { data ->
        LaunchedEffect(data) { selectedIds.value = data.participants.members.toSet() }
        val p = data.programme
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                CardHead(p.title) { StatusChip(programStatusLabel(p.status), programTone(p.status)) }
                if (p.description.isNotBlank()) StaffSub(p.description)
            }
            item {
                // The participant count follows the live selection, so it changes as members are
                // toggled before saving. With a target of 30 and 12 selected it reads "12 of 30";
                // without a target it reads just "12".
                Mb2DetailCard(listOf(
                    "Type" to programStatusLabel(p.program_type),
                    "Starts" to KpnDates.date(p.start_date),
                    "Ends" to KpnDates.date(p.end_date),
                    "Location" to p.location.orEmpty(),
                    "Participants" to "${selectedIds.value.size}" + (p.target_participants?.let { " of $it" } ?: ""),
                ))
            }
            // The message row exists only after a save attempt, styled as an error when the last
            // save failed.
            message?.let { m -> item { MbMessage(m, error = failed) } }
            item { MemberItem(data, selectedIds) }
        }
    }
}

/** Checks the title, then creates the programme and goes back; a refusal shows under the fields. */
internal fun submitProgrammeForm(
    scope: CoroutineScope, title: MutableState<String>, error: MutableState<String>, busy: MutableState<Boolean>,
    client: ApiClient, nav: NavHostController, kind: MutableState<String>, description: MutableState<String>, startDate: MutableState<String>,
) {
    // A blank title stops here, before busy is set, so the button stays enabled and no request is
    // made.
    if (title.value.isBlank()) { error.value = "Give the programme a title."; return }
    busy.value = true
    // The error here is a non-null String, reset to an empty string rather than null, unlike the
    // nullable error of the other forms.
    error.value = ""
    scope.launch {
        // A field-level error from the server is preferred; its general message is used only when
        // the fields map is empty.
        when (val r = client.safe { submitProgrammeResult(client, kind, title, description, startDate) }) {
            is Result.Ok -> nav.popBackStack()
            is Result.Err -> { busy.value = false; error.value = r.fields.values.firstOrNull() ?: r.message }
        }
    }
}

@Composable
fun Scr120ProgrammeForm(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val title = remember { mutableStateOf("") }
    // The new programme's wing starts as the first kind, "youth".
    val kind = remember { mutableStateOf(ProgramKinds.first().first) }
    val startDate = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    KpnScreen("New programme", onBack = { nav.popBackStack() }, bottomBar = {
        ProgrammeFormContent(scope, client, nav, title, error, busy, kind, description, startDate)()
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            with(FormFieldsContent(title, kind, startDate, description, error)) { invoke() }
        }
    }
}

// ── Outreach (s90, s121) ────────────────────────────────────────────────────────

@Composable
internal fun OutreachStatusContent(completed: Boolean) =
    StatusChip(if (completed) "Done" else "Open", if (completed) ChipTone.SUCCESS else ChipTone.GOLD)

@Composable
fun Scr90Outreach(client: ApiClient, nav: NavHostController) {
    val selected = remember { mutableStateOf<CommunityOutreach?>(null) }
    Mb2Screen(
        eyebrow = "Partnerships",
        title = "Community outreach",
        load = { OutreachPageLoader(client).load() },
        actions = { Column(Modifier.fillMaxWidth().padding(20.dp, 12.dp)) { OutreachActionButton(nav) } },
    ) { page ->
        val o = selected.value
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // A selected engagement replaces the list in place, as the ward meetings list does.
            if (o != null) {
                item {
                    // Clearing the selection brings the list back without reloading, because the
                    // loaded page stays in Mb2Screen.
                    KpnSecondaryButton("Back to outreach", onClick = { selected.value = null })
                    Spacer(Modifier.height(10.dp))
                    MbTitle(o.organization)
                }
                item {
                    // Contact joins only the non-blank person, phone and email, one per line; for
                    // example, a phone and email with no name give two lines. Follow-up joins the
                    // formatted date and notes with " · " after blanks are dropped.
                    Mb2DetailCard(listOf(
                        "Type" to programStatusLabel(o.engagement_type),
                        "Status" to programStatusLabel(o.status),
                        "Date" to KpnDates.date(o.date),
                        "Location" to o.location,
                        "Contact" to listOf(o.contact_person, o.contact_phone, o.contact_email).filter { it.isNotBlank() }.joinToString("\n"),
                        "Purpose" to o.purpose,
                        "Notes" to o.notes,
                        "Follow-up" to listOf(KpnDates.date(o.follow_up_date), o.follow_up_notes).filter { it.isNotBlank() }.joinToString(" · "),
                    ))
                }
            } else {
                item { OutreachItem(page.results, selected) }
            }
        }
    }
}

@Composable
fun Scr121OutreachForm(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val title = remember { mutableStateOf("") }
    // The engagement type starts as "PARTNERSHIP".
    val type = remember { mutableStateOf("PARTNERSHIP") }
    val date = remember { mutableStateOf("") }
    val location = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    KpnScreen("New engagement", onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar { OutreachFormActionBar(scope, client, nav, title, error, busy, type, date, location, notes)(this) }
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            OutreachFormFields(title, type, date, location, notes, error)(this)
        }
    }
}

// ── Ward meeting form (s122) ────────────────────────────────────────────────────

// The form's fragments read and write its fields through these.
internal fun readWardTitle(s: MutableState<String>) = s.value
internal fun writeWardTitle(s: MutableState<String>, v: String) { s.value = v }
internal fun readWardDate(s: MutableState<String>) = s.value
internal fun writeWardDate(s: MutableState<String>, v: String) { s.value = v }
internal fun readWardTime(s: MutableState<String>) = s.value
internal fun writeWardTime(s: MutableState<String>, v: String) { s.value = v }
internal fun readWardVenue(s: MutableState<String>) = s.value
internal fun writeWardVenue(s: MutableState<String>, v: String) { s.value = v }
internal fun readWardAgenda(s: MutableState<String>) = s.value
internal fun writeWardAgenda(s: MutableState<String>, v: String) { s.value = v }
internal fun readWardError(s: MutableState<String?>) = s.value
internal fun writeWardError(s: MutableState<String?>, v: String?) { s.value = v }
internal fun readWardBusy(s: MutableState<Boolean>) = s.value
internal fun writeWardBusy(s: MutableState<Boolean>, v: Boolean) { s.value = v }

/** Sends the meeting through [WardMeetingResult]. */
internal suspend fun createWardMeeting(
    client: ApiClient, title: MutableState<String>, date: MutableState<String>, time: MutableState<String>,
    venue: MutableState<String>, agenda: MutableState<String>,
): WardMeeting = WardMeetingResult(client, title, date, time, venue, agenda)()

@Composable
fun Scr122WardMeetingForm(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val title = remember { mutableStateOf("") }
    val date = remember { mutableStateOf("") }
    val time = remember { mutableStateOf("") }
    val venue = remember { mutableStateOf("") }
    val agenda = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // The bottom bar and the form column receive the same field states, so the button submits
    // exactly what the fields show.
    KpnScreen("New ward meeting", onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar { Scr122ActionBarButton(scope, client, nav, title, date, error, busy, time, venue, agenda)(this) }
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            Scr122FormColumnContent(title, date, time, venue, agenda, error)(this)
        }
    }
}

// ── Event form (s123) ───────────────────────────────────────────────────────────

@Composable
fun Scr123EventForm(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    var title by remember { mutableStateOf("") }
    var date by remember { mutableStateOf("") }
    var venue by remember { mutableStateOf("") }
    var audience by remember { mutableStateOf("ALL") }
    var description by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    KpnScreen("New event", onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar {
            KpnButton("Create event", {
                // Whitespace-only input counts as missing because isBlank is used. Both title and
                // date are required before any request is sent.
                if (title.isBlank() || date.isBlank()) error = "Add a title and a date."
                else {
                    busy = true
                    error = null
                    scope.launch {
                        // Text fields are trimmed, and the one date becomes both start_date and
                        // end_date, so the events list treats the event as a single day.
                        val event = EventItem(title = title.trim(), description = description.trim(), location = venue.trim(),
                            start_date = date.trim(), end_date = date.trim(), audience = audience)
                        when (val r = client.safe { client.api.createEvent(event) }) {
                            is Result.Ok -> nav.popBackStack()
                            is Result.Err -> { busy = false; error = r.fields.values.firstOrNull() ?: r.message }
                        }
                    }
                }
            }, Modifier.fillMaxWidth(), enabled = !busy)
        }
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            FormHeader("Events", "New event", "Visible to the audience you pick.")
            B3Field("Title", title, { title = it }, placeholder = "Youth Day gathering")
            B3Field("Date", date, { date = it }, placeholder = "2026-12-12")
            B3Field("Venue", venue, { venue = it }, placeholder = "Birnin Kebbi")
            // Each option pairs the value stored in audience with the label shown; picking
            // "Leaders" stores "LEADERS".
            B3Picker("Audience", listOf("ALL" to "Everyone", "LEADERS" to "Leaders", "WARD" to "Ward"), audience) { audience = it }
            B3Field("Description", description, { description = it }, singleLine = false, minLines = 4)
            Staff2Error(error)
        }
    }
}

// ── Minutes form (s124) ─────────────────────────────────────────────────────────

/** Saves the minutes of event [id] as a draft or published, then goes back; a refusal shows under the fields. */
internal fun saveMinutes(
    scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, client: ApiClient, nav: NavHostController,
    id: Int, existing: MutableState<MeetingMinutes?>, decisions: MutableState<String>, actionPoints: MutableState<String>, publish: Boolean,
) {
    // Decisions are required for both draft and publish; action points may be empty.
    if (decisions.value.isBlank()) { error.value = "Write the decisions."; return }
    busy.value = true
    error.value = null
    scope.launch {
        when (val r = client.safe { scr124MinutesFormResult(client, id, publish, existing, decisions, actionPoints) }) {
            is Result.Ok -> nav.popBackStack()
            is Result.Err -> { busy.value = false; error.value = r.fields.values.firstOrNull() ?: r.message }
        }
    }
}

@Composable
fun Scr124MinutesForm(client: ApiClient, nav: NavHostController, minuteId: Int) {
    val scope = rememberCoroutineScope()
    val eventTitle = remember { mutableStateOf("") }
    val existing = remember { mutableStateOf<MeetingMinutes?>(null) }
    val decisions = remember { mutableStateOf("") }
    val actionPoints = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // The two fetches run one after the other, and both use minuteId as the key. A failure in
    // either is dropped by the as? cast, leaving that part of the form empty.
    LaunchedEffect(minuteId) {
        (client.safe { fetchEvent(client, minuteId) } as? Result.Ok)?.let { eventTitle.value = it.value.title }
        (client.safe { fetchMinutes(client, minuteId) } as? Result.Ok)?.value?.let { m ->
            existing.value = m
            // Saved content fills the decisions field, and the saved summary fills action points.
            decisions.value = m.content
            actionPoints.value = m.summary
        }
    }
    KpnScreen("Meeting minutes", onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar {
            // Both buttons share busy and call the same save, which differs only in the publish
            // flag: false here, true for "Publish minutes".
            KpnSecondaryButton("Save draft", { saveMinutes(scope, busy, error, client, nav, minuteId, existing, decisions, actionPoints, false) }, Modifier.weight(1f), enabled = !busy.value)
            KpnButton("Publish minutes", { saveMinutes(scope, busy, error, client, nav, minuteId, existing, decisions, actionPoints, true) }, Modifier.weight(1f), enabled = !busy.value)
        }
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            with(Scr124MinutesFormContent(eventTitle, decisions, actionPoints, error)) { Content() }
        }
    }
}

// ── Event calendar (s131) ───────────────────────────────────────────────────────

@Composable
fun Scr131EventCalendar(client: ApiClient, nav: NavHostController) {
    // The calendar opens on the current month by the device clock.
    var month by remember { mutableStateOf(YearMonth.now()) }
    var reload by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<Page<EventItem>>>(LoadState.Loading) }
    // Changing month or reload restarts the effect and cancels a fetch still running. The month
    // goes to the API as YearMonth.toString(), the ISO yyyy-MM form.
    LaunchedEffect(month, reload) { state = LoadState.Loading; state = loadStateOf { client.safe { RebuildServices.api.eventsCalendar(month.toString()) } } }
    KpnScreen("Event calendar", onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.padding(pad).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            MbEyebrow("Events")
            MbTitle("Event calendar", 26)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // minusMonths and plusMonths cross year boundaries, so "Previous" from January
                // shows December of the year before.
                KpnSecondaryButton("Previous", { month = month.minusMonths(1) }, Modifier.weight(1f))
                KpnSecondaryButton("Next", { month = month.plusMonths(1) }, Modifier.weight(1f))
            }
            // Locale.ENGLISH fixes the month name to English whatever the device locale is.
            Text(month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)), color = KpnColors.ink)
            val s = state
            if (!StateView(s, { reload++ }, { nav.popBackStack() }) && s is LoadState.Data) {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    items(s.value.results) { e ->
                        KpnCard(onClick = { nav.navigate(R.s84(e.id)) }) {
                            // The subtitle drops blank parts, so an event without a location shows
                            // only its formatted start.
                            Mb2RowContent(e.title, listOf(KpnDates.dateTime(e.start_date), e.location).filter { it.isNotBlank() }.joinToString(" · "))
                        }
                    }
                }
            }
        }
    }
}

// ── Ward attendance (s20, s20/{id}) ─────────────────────────────────────────────

@Composable
internal fun MbEmptyState(text: String) = Text(text, color = KpnColors.muted)

/** Title block of the selected meeting. */
@Composable
internal fun LazyItemScope.MeetingHeader(meeting: WardMeeting?) = ScreensMemberScr20WardAttendance5Item3(meeting)(this, null, 0)

/**
 * A null error is shown as an empty string rather than being skipped.
 */
@Composable
internal fun LoadErrorItem(loadError: MutableState<String?>, onRetry: () -> Unit) = ErrorView(loadError.value.orEmpty(), onRetry)

@Composable
internal fun RecordsSummaryItem(presentCount: Int, all: List<AttendanceRecord>) =
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        MbStat(presentCount.toString(), "Present", Modifier.weight(1f))
        // Absent is derived as all.size minus presentCount; for example, 10 records with 7 present
        // show 3 absent.
        MbStat((all.size - presentCount).toString(), "Absent", Modifier.weight(1f))
    }

@Composable
internal fun SearchItem(search: MutableState<String>) = KpnTextField("Search members", search.value, { search.value = it })

/** One row per shown record with a present switch; a toggle replaces that record in [records]. */
@Composable
internal fun RecordsItem(
    shown: List<AttendanceRecord>, membersById: MutableState<Map<Int, Member>>, all: List<AttendanceRecord>,
    records: MutableState<List<AttendanceRecord>?>,
) = KpnCard {
    shown.forEachIndexed { i, r ->
        if (i > 0) HorizontalDivider(color = KpnColors.border)
        Mb2RowContent(membersById.value[r.attendee]?.name ?: "Member ${r.attendee}", if (r.present) "Present" else "Absent") {
            // The toggle rebuilds the whole list from all, not from shown. Rows hidden by the
            // search keep their values, and only the matching attendee changes.
            KpnSwitch(r.present, { v -> records.value = all.map { if (it.attendee == r.attendee) it.copy(present = v) else it } })
        }
    }
}

@Composable
fun Scr20WardAttendance(client: ApiClient, nav: NavHostController, meetingIdArg: Int = 0) {
    val scope = rememberCoroutineScope()
    // Starts from the route argument, where 0 means no meeting is chosen and the save bar is
    // hidden.
    val meetingId = remember { mutableStateOf(meetingIdArg) }
    val meetings = remember { mutableStateOf<List<WardMeeting>>(emptyList()) }
    val membersById = remember { mutableStateOf<Map<Int, Member>>(emptyMap()) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val records = remember { mutableStateOf<List<AttendanceRecord>?>(null) }
    val search = remember { mutableStateOf("") }
    val message = remember { mutableStateOf<String?>(null) }
    val messageIsError = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    // Meetings and members load once per screen entry and fill the shared states the other effect
    // and the content read.
    LaunchedEffect(Unit) { loadWardAttendance(client, meetings, membersById, loadError) }
    // Keyed on both the meeting and the member map, so the records reload and are padded again
    // when the members arrive after the meeting is chosen.
    LaunchedEffect(meetingId.value, membersById.value) {
        loadAttendance(client, meetingId, records, loadError)
        // Members of the ward not yet recorded follow the saved records as absent.
        records.value?.let { saved ->
            val recorded = saved.map { it.attendee }.toSet()
            // Example: saved records for member 5, with ward members 5 and 7, become member 5 as
            // saved followed by (7, present = false). Nothing is added while records is null.
            records.value = saved + membersById.value.keys.filter { it !in recorded }.map { AttendanceRecord(it, present = false) }
        }
    }
    // The save bar is given only when a meeting is chosen and its records are loaded; otherwise
    // bottomBar is null.
    KpnScreen("Ward attendance", onBack = { nav.popBackStack() }, bottomBar = if (meetingId.value != 0 && records.value != null) {
        { ScreensMemberScr20WardAttendance4(scope, client, busy, records, meetingId, message, messageIsError)(null, 0) }
    } else null) { pad ->
        Scr20WardAttendanceContent(pad, meetingId, meetings, loadError, records, search, membersById, message, messageIsError)
    }
}
