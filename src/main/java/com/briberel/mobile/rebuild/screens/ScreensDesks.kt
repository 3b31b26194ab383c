/*
 * Compose screens for staff work: a promise-candidate list and a confirm-or-dismiss form, a
 * security desk of incidents and restricted units with their working copies, and project
 * management (status, milestones, evidence, a tracking map, creating a project from a desk unit,
 * and a new-project form). Every screen except the new-project form first calls
 * StaffRepository.ensureInit, then renders through StaffLoadScreen with a key, a loader lambda and
 * a lazy-list content lambda. Actions launch on a remembered coroutine scope: they set a busy
 * flag, call a StaffRepository method, and on Result.Ok bump a reloadKey that is part of the load
 * key, or on Result.Err store a message. Restricted-unit refs travel to the next screen through
 * the back-stack entry's savedStateHandle.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ResourceField
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.data.IncidentStatusRequest
import com.briberel.mobile.rebuild.data.ProjectEvidenceRequest
import com.briberel.mobile.rebuild.data.ProjectFromDeskResponse
import com.briberel.mobile.rebuild.data.SecurityIncidentRow
import com.briberel.mobile.rebuild.data.WorkingCopyUpdateRequest
import com.briberel.mobile.rebuild.map.KebbiMap
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.Mb2Chip
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.StatusChip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Promise candidates (s180, s181), the security desk (s182–s185, s203) and project management
// (s186–s188, s205).

/** Candidate statuses the list filters on; a blank key shows every candidate. */
private val CandidateStatusFilters = listOf("PENDING" to "Pending", "CONFIRMED" to "Confirmed", "DISMISSED" to "Dismissed", "" to "All")

/** The candidate status chips; tapping one sets [statusFilter]. */
@Composable
internal fun PromiseCandidateFilterChips(statusFilter: MutableState<String>) =
    CandidateStatusFilters.forEach { (key, label) -> Mb2Chip(statusFilter.value == key, { statusFilter.value = key }, label) }

/**
 * Lists promise candidates filtered by status, with a pending count, the filter chips and one row
 * per result.
 */
@Composable
fun Scr180PromiseCandidates(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    // Starts on "PENDING", so the first list shows only candidates still awaiting a decision.
    val statusFilter = remember { mutableStateOf("PENDING") }
    // The filter value itself is the load key, so tapping a different chip hands StaffLoadScreen a
    // new key.
    StaffLoadScreen("Promise candidates", nav, statusFilter.value, {
        // ifBlank turns the "All" chip's empty key into null, so no status is sent; for example ""
        // becomes null while "CONFIRMED" is passed unchanged.
        StaffRepository.promiseCandidates(client, statusFilter.value.ifBlank { null })
    }) { data, _ ->
        item { Text("${data.pending_total} waiting for a decision", color = KpnColors.muted) }
        item { with(PromiseCandidateFilterItem(statusFilter)) { Content() } }
        // The count line and chips above still render when the list is empty, so the user can
        // switch to another filter.
        if (data.results.isEmpty()) item { Text("No candidates here.", color = KpnColors.muted) }
        // One item builder is made over the whole result list; each lazy item then renders only
        // its own index i.
        val row = PromiseCandidateItem(data.results, nav)
        items(data.results.size) { i -> with(row) { Content(i) } }
    }
}

/**
 * Shows one candidate and, while it is PENDING, a form to confirm it as a promise or to dismiss it
 * with a reason.
 */
@Composable
fun Scr181PromiseCandidateConfirm(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    // Counter that is part of the load key; bumping it hands StaffLoadScreen a new key after a
    // change.
    val reloadKey = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val showDismiss = remember { mutableStateOf(false) }
    val dismissReason = remember { mutableStateOf("") }
    // Once set, this message replaces the form, so the same candidate cannot be acted on twice
    // from this screen.
    val doneMessage = remember { mutableStateOf<String?>(null) }
    val title = remember { mutableStateOf("") }
    val institutionName = remember { mutableStateOf("") }
    val announcedBy = remember { mutableStateOf("") }
    val announcedOn = remember { mutableStateOf("") }
    val deadline = remember { mutableStateOf("") }
    val sector = remember { mutableStateOf("") }
    // The key pairs the candidate id with reloadKey, so it changes both on a new id and after each
    // bump.
    StaffLoadScreen("Promise candidate", nav, id to reloadKey.value, {
        // The institution field is prefilled from the server only while blank, so a later reload
        // does not overwrite what the user has typed.
        loadPromiseCandidate(client, id).also { r ->
            if (r is Result.Ok && institutionName.value.isBlank()) institutionName.value = r.value.institution_name
        }
    }) { data, _ ->
        item { with(PromiseCandidateConfirmItem(data)) { Content() } }
        item { CandidateDetailCardItem(data) }
        // Read once into a local so the null check below smart-casts.
        val msg = doneMessage.value
        if (msg != null) {
            item { Text(msg, color = KpnColors.green, style = MaterialTheme.typography.titleMedium) }
        } else if (data.status == "PENDING") {
            item { Staff2Field("Promise title", title.value, { title.value = it }) }
            item { Staff2Field("Institution", institutionName.value, { institutionName.value = it }) }
            item { Staff2Field("Announced by", announcedBy.value, { announcedBy.value = it }) }
            item { Staff2Field("Announced on (YYYY-MM-DD)", announcedOn.value, { announcedOn.value = it }) }
            item { Staff2Field("Deadline (YYYY-MM-DD)", deadline.value, { deadline.value = it }) }
            item { Staff2Field("Sector", sector.value, { sector.value = it }) }
            // The reason field and the dismiss button appear only while showDismiss is true.
            if (showDismiss.value) item {
                Staff2Field("Reason for dismissing", dismissReason.value, { dismissReason.value = it }, singleLine = false)
                Spacer(Modifier.height(8.dp))
                // busy is set and the old error cleared before the coroutine starts, so the button
                // disables at once; it stays disabled while busy or while the reason is blank.
                StaffPrimaryButton("Dismiss candidate", onClick = {
                    busy.value = true; error.value = null
                    scope.launch { scr181PromiseCandidateDismiss(client, id, dismissReason, showDismiss, doneMessage, busy, reloadKey, error) }
                }, Modifier.fillMaxWidth(), red = true, enabled = !busy.value && dismissReason.value.isNotBlank())
            }
            item {
                // Receives every form field plus the shared busy, error and done states, since
                // confirming writes to them.
                ConfirmActionsItem(error, scope, data, client, id, busy, showDismiss, title, institutionName, announcedBy,
                    announcedOn, deadline, sector, doneMessage)
            }
        }
    }
}

/** One incident row: title, place and status. */
@Composable
internal fun SecurityIncidentCard(row: SecurityIncidentRow, onClick: () -> Unit) = KpnCard(onClick = onClick) {
    // Title first, then a meta line, then the status chip.
    Text(row.title, style = MaterialTheme.typography.titleMedium)
    // listOfNotNull drops a null LGA, and blank location or date are turned into null first; for
    // example LGA "A", location "" and no date give just "A".
    val meta = listOfNotNull(row.lga_name, row.location_text.ifBlank { null }, staff2FmtDate(row.reported_at).ifBlank { null }).joinToString(" · ")
    if (meta.isNotBlank()) Text(meta, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
    Spacer(Modifier.height(6.dp))
    // Falls back to a prettified status code when the server sends no label.
    StatusChip(row.status_label.ifBlank { staff2Prettify(row.status) }, staff2Tone(row.status))
}

/** One restricted unit's card body. */
@Composable
internal fun SecurityDeskUnitBody(detail: DeskUnitDetail) {
    Text(detail.ref, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
    Text(detail.title, style = MaterialTheme.typography.titleMedium)
    // The chip is drawn only when the server gives a desk state label.
    if (detail.desk_state_label.isNotBlank()) StatusChip(detail.desk_state_label, staff2Tone(detail.desk_state))
}

/** Opens a restricted unit (s183), handing its ref on as the desk list does. */
internal fun SecurityDeskOpenUnitAction(nav: NavHostController, detail: DeskUnitDetail) {
    // The ref is written to the current entry, the list being left, before navigate, because
    // afterwards currentBackStackEntry is the new destination.
    nav.currentBackStackEntry?.savedStateHandle?.set("unit_ref", detail.ref)
    // The route carries only the numeric id; the ref rides on the saved state above.
    nav.navigate(R.s183(detail.id))
}

/**
 * Lists incidents and restricted units, with a bottom bar button to record a new incident.
 */
@Composable
fun Scr182SecurityDesk(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    // Unit as the key means the key never changes while this screen stays in composition.
    StaffLoadScreen("Security desk", nav, Unit, { loadSecurityDesk(client) }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(20.dp)) { RecordIncidentButton(nav) }
    }) { desk, _ ->
        item { SectionTitle("Incidents") }
        if (desk.incidents.isEmpty()) item { Text("No incidents recorded.", color = KpnColors.muted) }
        // Item builders take the full lists; each lazy item calls them with its index and its item
        // scope as receiver.
        val incident = SecurityDeskIncidentItem(desk.incidents, nav)
        items(desk.incidents.size) { i -> incident(this, i) }
        item { SectionTitle("Restricted units") }
        val unit = SecurityDeskUnitItem(desk.units, nav)
        items(desk.units.size) { i -> unit(this, i) }
    }
}

/**
 * Shows one restricted unit: header, metadata, evidence, working text, linked incidents and the
 * desk actions the server offers.
 */
@Composable
fun Scr183SecurityDetail(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    // Read once, on first composition, so a later change to the saved state does not alter this
    // screen's ref.
    val given = remember { deskRefOf(nav) }
    val scope = rememberCoroutineScope()
    val reloadKey = remember { mutableStateOf(0) }
    // Holds the action currently running, or null when none; all action buttons are enabled only
    // while it is null.
    val busyAction = remember { mutableStateOf<String?>(null) }
    val note = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    StaffLoadScreen("Restricted unit", nav, id to reloadKey.value, {
        // Without a passed ref, the desk list is fetched and the unit matched by id; an Err or no
        // match leaves ref null.
        val ref = given ?: (StaffRepository.securityDesk(client) as? Result.Ok)?.value?.units?.firstOrNull { it.id == id }?.ref
        // A missing ref becomes a not_found error with code 404 instead of a request made without
        // a ref.
        if (ref == null) Result.Err("not_found", "Unit not found.", 404) else loadSecurityUnit(client, ref)
    }) { data, _ ->
        item { SecurityUnitHeader(data)(this) }
        item { with(SecurityUnitMetaItem(data)) { Content() } }
        item { with(EvidenceItem(data)) { Content() } }
        if (data.working_text.isNotBlank()) item { with(WorkingCopyItem(data)) { Content() } }
        item { with(LinkedIncidentsItem(data)) { Content() } }
        item { with(SecurityUnitWorkingCopyButton(nav, data)) { Content() } }
        if (data.available_actions.isNotEmpty()) item {
            // remember keyed on the error rebuilds this state whenever the error changes, copying
            // it with null as ""; edits to the copy do not flow back to error.
            with(DeskActionsItem(note, remember(error.value) { mutableStateOf(error.value.orEmpty()) })) { Content() }
            data.available_actions.forEach { option ->
                Spacer(Modifier.height(8.dp))
                // Each server-offered action gets its own button, labelled by the server or by its
                // prettified action code.
                StaffSecondaryButton(option.label.ifBlank { staff2Prettify(option.action) },
                    SecurityDetailActionClick(option, scope, busyAction, client, data.ref, note, reloadKey, error),
                    Modifier.fillMaxWidth(), enabled = busyAction.value == null)
            }
        }
    }
}

/**
 * Form for recording a new incident; it loads nothing, so it uses KpnScreen and a LazyColumn
 * directly.
 */
@Composable
fun Scr184IncidentForm(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf("") }
    val title = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val incidentType = remember { mutableStateOf("") }
    val occurredAt = remember { mutableStateOf("") }
    val selectedLga = remember { mutableStateOf<Int?>(null) }
    val locationText = remember { mutableStateOf("") }
    val offlineDetail = remember { mutableStateOf(false) }
    val workingNotes = remember { mutableStateOf("") }
    // Back simply pops the stack; typed values live only in this composition's remembered state.
    KpnScreen("Record an incident", onBack = { nav.popBackStack() }) { pad ->
        LazyColumn(Modifier.padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { Staff2Field("Title", title.value, { title.value = it }) }
            item { Staff2Field("Type", incidentType.value, { incidentType.value = it }) }
            item { Staff2Field("Occurred (YYYY-MM-DDTHH:MM)", occurredAt.value, { occurredAt.value = it }) }
            item { Staff2Field("Location", locationText.value, { locationText.value = it }) }
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Checked state is passed to the save item together with the other fields.
                    Checkbox(offlineDetail.value, { offlineDetail.value = it })
                    Text("Further detail is held offline")
                }
            }
            item { Staff2Field("Working notes", workingNotes.value, { workingNotes.value = it }, singleLine = false) }
            item {
                // The save item receives all field states and the busy and error flags, and is
                // invoked with this item scope.
                IncidentSaveItem(scope, client, nav, error, title, busy, incidentType, occurredAt, selectedLga, locationText,
                    offlineDetail, workingNotes)(this)
            }
        }
    }
}

/**
 * Shows one incident with its claims, actions, status chips and, when present, working notes with
 * a redaction box.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Scr185IncidentDetail(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val reloadKey = remember { mutableStateOf(0) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    val notice = remember { mutableStateOf("") }
    val redactPassage = remember { mutableStateOf("") }
    val showRedact = remember { mutableStateOf(false) }
    val claimLabel = remember { mutableStateOf("") }
    val claimCount = remember { mutableStateOf("") }
    val claimSource = remember { mutableStateOf("") }
    val claimUrl = remember { mutableStateOf("") }
    // Keyed on id and reloadKey, so a status change or redaction that bumps the counter gives a
    // new key.
    StaffLoadScreen("Incident", nav, id to reloadKey.value, { StaffRepository.incident(client, id) }) { incident, _ ->
        item { IncidentDetailHeaderItem(incident)(this) }
        item { KpnCard { IncidentDetailMetaContent(incident)(this) } }
        // The claims section appears if either structured claims or plain claim lines exist.
        if (incident.claims.isNotEmpty() || incident.claims_lines.isNotEmpty()) item {
            SectionTitle("Claims")
            KpnCard {
                incident.claims.forEach { c -> Staff2Meta(c.label, c.count.toString()) }
                // Plain lines are shown only when there are no structured claims, so the two never
                // appear together.
                if (incident.claims.isEmpty()) incident.claims_lines.forEach { Text(it, style = MaterialTheme.typography.bodyMedium) }
            }
        }
        item { IncidentActions(scope, client, id, claimLabel, claimCount, claimSource, claimUrl, busy, reloadKey, error) }
        item {
            SectionTitle("Status")
            Spacer(Modifier.height(8.dp))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chip equal to the current status is shown selected; there are five choices.
                listOf("OPEN", "INVESTIGATING", "MONITORING", "RESOLVED", "CLOSED").forEach { st ->
                    Mb2Chip(incident.status == st, {
                        busy.value = true
                        scope.launch {
                            // The code is sent in lower case, for example "INVESTIGATING" as
                            // "investigating".
                            when (val r = StaffRepository.incidentStatus(client, id, IncidentStatusRequest(st.lowercase()))) {
                                is Result.Ok -> reloadKey.value++
                                is Result.Err -> error.value = r.message
                            }
                            // busy is cleared after either outcome.
                            busy.value = false
                        }
                    }, staff2Prettify(st))
                }
            }
        }
        // Redaction is offered only when there are working notes to redact from.
        if (incident.working_notes.isNotBlank()) item {
            SectionTitle("Working notes")
            KpnCard { Text(incident.working_notes, style = MaterialTheme.typography.bodyMedium) }
            Spacer(Modifier.height(8.dp))
            Staff2Field("Passage to redact", redactPassage.value, { redactPassage.value = it }, singleLine = false)
            Spacer(Modifier.height(8.dp))
            // Enabled only while idle and with a non-blank passage; busy is set and the error
            // cleared before launch.
            StaffPrimaryButton("Redact passage", onClick = {
                busy.value = true; error.value = ""
                scope.launch { redactIncident(client, id, redactPassage, notice, showRedact, busy, reloadKey, error) }
            }, Modifier.fillMaxWidth(), red = true, enabled = !busy.value && redactPassage.value.isNotBlank())
        }
        // Error and notice sit at the end of the list, below every action that can set them.
        item { Staff2Error(error.value); MbMessage(notice.value) }
    }
}

/** Posts a working-copy change; reports [done] and reloads, or shows the server's message. */
internal fun securityWorkingCopyPost(
    scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String>, notice: MutableState<String>,
    client: ApiClient, kind: String, pk: Int, reloadKey: MutableState<Int>, body: WorkingCopyUpdateRequest, done: String,
) {
    // Set synchronously, before the coroutine runs, so callers disable their buttons on the same
    // tap.
    busy.value = true; error.value = ""
    scope.launch {
        when (val r = StaffRepository.securityWorkingCopyUpdate(client, kind, pk, body)) {
            is Result.Ok -> { notice.value = done; reloadKey.value++ }
            is Result.Err -> error.value = r.fields.values.firstOrNull() ?: r.message
        }
        // Runs after both branches, so the busy flag is released whether the update succeeded or
        // failed.
        busy.value = false
    }
}

/**
 * Shows a working copy of the given kind and id, with a prepare action and one item per passage.
 */
@Composable
fun Scr203SecurityWorkingCopy(client: ApiClient, nav: NavHostController, kind: String, id: Int) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val reloadKey = remember { mutableStateOf(0) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    val notice = remember { mutableStateOf("") }
    // The key is a Triple, because kind and id together name the copy and reloadKey forces a new
    // key after posts.
    StaffLoadScreen("Working copy", nav, Triple(kind, id, reloadKey.value), { fetchSecurityWorkingCopy(client, kind, id) }) { copy, _ ->
        item { with(Scr203WorkingCopyDetails(copy, error, notice)) { Content() } }
        item { Row { with(Scr203SecurityWorkingCopyPrepareButton(scope, client, kind, id, busy, error, notice, reloadKey)) { Content() } } }
        item { with(Scr203WorkingCopySection(copy)) { Content() } }
        // The heading is skipped when there are no passages.
        if (copy.passages.isNotEmpty()) item { SectionTitle("Passages") }
        val passage = Scr203ItemContent(copy.passages, scope, client, kind, id, busy, error, notice, reloadKey)
        // Each passage item gets the shared busy, error and notice states, so one post disables
        // every passage's controls.
        items(copy.passages.size) { i -> with(passage) { Item(i) } }
    }
}

/** Project statuses a manager can set; the verified ones need verified evidence on the server. */
internal val ProjectStatusOptions = listOf(
    "PLANNED" to "Planned", "ONGOING" to "Ongoing", "DELAYED" to "Delayed", "STALLED" to "Stalled",
    "COMPLETED" to "Completed", "COMPLETED_VERIFIED" to "Completed — verified",
    "REPORTED_ABANDONED" to "Reported abandoned", "VERIFIED_ABANDONED" to "Verified abandoned",
)

/** A project status as the status chips name it. */
internal fun StatusChipLabel(status: String): String =
    ProjectStatusOptions.firstOrNull { it.first == status }?.second ?: staff2Prettify(status)

/**
 * Manage screen for one project: header, status change, timeline, adding a milestone, and a link
 * to its evidence.
 */
@Composable
fun Scr186ProjectManage(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val reloadKey = remember { mutableStateOf(0) }
    val busy = remember { mutableStateOf(false) }
    val statusNote = remember { mutableStateOf("") }
    // null means nothing to show, as opposed to the empty-string convention on the security
    // screens.
    val notice = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val milestoneDate = remember { mutableStateOf("") }
    val milestoneTitle = remember { mutableStateOf("") }
    val milestoneBody = remember { mutableStateOf("") }
    // Loads the same project data as the evidence screen; keyed on id and reloadKey.
    StaffLoadScreen("Manage project", nav, id to reloadKey.value, { loadProjectManage(client, id) }) { data, _ ->
        item {
            Text(data.project_code, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
            StaffHead22(data.title)
            Spacer(Modifier.height(6.dp))
            // Label order is server label, then the option table, then prettified code; for
            // example "COMPLETED_VERIFIED" with no label shows "Completed — verified".
            StatusChip(data.status_label.ifBlank { StatusChipLabel(data.status) }, staff2Tone(data.status))
            // A missing LGA is shown as an empty value instead of being dropped.
            Staff2Meta("LGA", data.lga_name ?: "")
            Staff2Meta("Contractor", data.contractor_name)
            Staff2Meta("Contract", data.contract_amount_display)
        }
        // The status changer shares busy, notice, error and reloadKey with the milestone form
        // below.
        item { with(ChangeStatusItem(data, scope, client, id, busy, statusNote, notice, reloadKey, error)) { invoke() } }
        item { Scr186TimelineSection(data)(this) }
        item { Scr186MilestoneAddItem(scope, client, id, milestoneDate, milestoneTitle, milestoneBody, busy, reloadKey, error)(this) }
        item {
            Scr186EvidenceCountItem(data)(this)
            Spacer(Modifier.height(8.dp))
            // Opens the evidence screen for this project.
            StaffSecondaryButton("Evidence", Scr186NavigateAction(nav, id), Modifier.fillMaxWidth())
        }
    }
}

/**
 * Lists a project's evidence with its chips and a form to add one more item.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Scr187ProjectEvidence(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val reloadKey = remember { mutableStateOf(0) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // Kind starts as "PHOTO" and is a free-text field.
    val kind = remember { mutableStateOf("PHOTO") }
    val title = remember { mutableStateOf("") }
    val url = remember { mutableStateOf("") }
    // Uses the project manage loader; evidence comes from that same response.
    StaffLoadScreen("Project evidence", nav, id to reloadKey.value, { loadProjectManage(client, id) }) { data, _ ->
        item { StaffHead22(data.title) }
        if (data.evidence.isEmpty()) item { Text("No evidence yet.", color = KpnColors.muted) }
        // Keyed by evidence id, so rows keep their identity when a reload inserts new evidence.
        items(data.evidence, key = { it.id }) { e ->
            KpnCard {
                Text(e.title, style = MaterialTheme.typography.titleMedium)
                if (e.url.isNotBlank()) Text(e.url, color = KpnColors.green, style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.height(6.dp))
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { Scr186EvidenceChips(e, data)(this) }
            }
        }
        item {
            SectionTitle("Add evidence")
            Staff2Field("Kind", kind.value, { kind.value = it })
            Staff2Field("Title", title.value, { title.value = it })
            Staff2Field("Link", url.value, { url.value = it })
            Staff2Error(error.value)
            Spacer(Modifier.height(8.dp))
            // Enabled only while idle and with a non-blank title and kind; the link may be blank.
            StaffPrimaryButton("Add evidence", onClick = {
                busy.value = true; error.value = null
                scope.launch {
                    // All three fields are trimmed before sending, so "  Site visit " is posted as
                    // "Site visit".
                    when (val r = StaffRepository.projectEvidenceAdd(client, id, ProjectEvidenceRequest(kind.value.trim(), title.value.trim(), url.value.trim()))) {
                        is Result.Ok -> { title.value = ""; url.value = ""; reloadKey.value++ }
                        is Result.Err -> error.value = r.fields.values.firstOrNull() ?: r.message
                    }
                    busy.value = false
                }
            }, Modifier.fillMaxWidth(), enabled = !busy.value && title.value.isNotBlank() && kind.value.isNotBlank())
        }
    }
}

/**
 * Map of LGAs with tracked counts; tapping an LGA narrows the cards below to it.
 */
@Composable
fun Scr188TrackingMap(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val selected = remember { mutableStateOf<String?>(null) }
    StaffLoadScreen("Tracking map", nav, Unit, { StaffRepository.trackingMap(client) }) { map, _ ->
        map.totals?.let { t -> item { Scr160IntelTrackingCard(t) } }
        item {
            // Each area's level is promises plus projects tracked, for example 4 and 3 give 7;
            // associate keeps the last entry for a repeated name.
            KebbiMap(levels = map.results.associate { it.name to it.tracked + it.pj_tracked }, selectedName = selected.value,
                onSelect = { selected.value = it })
        }
        // With nothing selected every row shows; a selection matches rows by name, while rows are
        // keyed by lga.
        val rows = map.results.filter { selected.value == null || it.name == selected.value }
        items(rows, key = { it.lga }) { row ->
            KpnCard {
                Text(row.name, style = MaterialTheme.typography.titleMedium)
                Staff2Meta("Promises tracked", row.tracked.toString())
                Staff2Meta("Promises delayed", row.delayed.toString())
                Staff2Meta("Projects tracked", row.pj_tracked.toString())
                Staff2Meta("Projects delayed or stalled", row.pj_delayed_stalled.toString())
                Staff2Meta("Projects completed", row.pj_completed.toString())
            }
        }
    }
}

/**
 * Turns a restricted desk unit into a project, then offers to open the new project's manage
 * screen.
 */
@Composable
fun Scr205CreateProjectFromDesk(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    val given = remember { deskRefOf(nav) }
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val created = remember { mutableStateOf<ProjectFromDeskResponse?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on id alone; the result is held in created instead of reloading.
    StaffLoadScreen("Create project", nav, id, {
        // The ref is resolved from the passed value or via the client; null yields a not_found
        // error.
        val ref = deskRefFor(client, given, id)
        if (ref == null) Result.Err("not_found", "Unit not found.", 404) else loadDeskDetail(client, ref)
    }) { unit, _ ->
        item { StaffHead22(unit.title) }
        item { KpnCard { Scr205UnitMeta(unit.ref)(this) } }
        // Read once so the branch below smart-casts; null means no project has been created yet.
        val done = created.value
        if (done == null) item {
            Staff2Error(error.value)
            StaffPrimaryButton("Create project", onClick = {
                busy.value = true; error.value = null
                scope.launch { createProjectFromDesk(client, unit.kind, unit.id, busy, created, error) }
            }, Modifier.fillMaxWidth(), enabled = !busy.value)
        } else item {
            Column {
                if (done.message.isNotBlank()) Text(done.message, color = KpnColors.green)
                KpnCard { Scr205ProjectMeta(done)(this) }
                Spacer(Modifier.height(8.dp))
                // Opens the manage screen by the created project's id.
                StaffPrimaryButton("Manage project", { nav.navigate(R.s186(done.id)) }, Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * New-project form built from the server resource catalog; it loads inside a LaunchedEffect
 * instead of StaffLoadScreen.
 */
@Composable
fun Scr129ProjectForm(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val fields = remember { mutableStateOf(listOf<ResourceField>()) }
    val values = remember { mutableStateOf(mapOf<String, String>()) }
    val loaded = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // The project form is the catalog's "projects" spec; its LGA field lists the LGAs.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this once per composition entry; client.safe returns a Result
        // instead of throwing.
        when (val r = client.safe { scr129ResourceCatalog(client) }) {
            is Result.Ok -> {
                // Takes the first catalog resource of kind "projects"; with none, the field list
                // is empty.
                fields.value = r.value.resources.firstOrNull { it.kind == "projects" }?.fields.orEmpty()
                // loaded is true only with at least one field; it is passed to the save action,
                // and an empty spec also sets an error.
                loaded.value = fields.value.isNotEmpty()
                if (!loaded.value) error.value = "The project form is not available."
            }
            is Result.Err -> error.value = r.message
        }
    }
    // The save action sits in the bottom bar, so it stays visible while the fields scroll.
    KpnScreen("New project", onBack = { nav.popBackStack() }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(20.dp)) { ProjectSaveAction(client, scope, nav, values, loaded, busy, error)(this) }
    }) { pad ->
        Column(Modifier.padding(pad).padding(horizontal = 20.dp).verticalScroll(rememberScrollState())) {
            // Fields and their values render from the shared states; values starts empty and is
            // filled by the field content.
            ProjectFieldsContent(fields, values, error)(this)
        }
    }
}
