/*
 * Runs the leadership area's member screens. MemberAdministrationAction loads a form the server
 * describes for one action, pre-fills its defaults into a shared value map, draws each field as a
 * picker or a text field, and posts the non-blank values together with the action name. The
 * promote, demote, suspend, reinstate, dismiss and swap screens are fixed-action wrappers around
 * it, and Scr159 reaches them after a member is picked. The women and staff lists share one
 * pattern: a reload counter keys a LaunchedEffect that fills a LoadState, and MemberStates draws
 * every state other than Data. The scr70 helpers carry the applicant review's decision,
 * confirmation text and submission through MutableState arguments. Mobilisation keeps filter
 * selections and a reload counter that drive the list and the export.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.MemberAdministrationForm
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.FormHeader
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.MemberPickerDialog
import com.briberel.mobile.rebuild.ui.MemberPickerField
import com.briberel.mobile.rebuild.ui.PrimaryAction
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf
import kotlinx.coroutines.launch

/** Member administration actions and the member lists of the leadership area (s71, s108–s115, s159). */

@Composable
private fun MemberStates(state: LoadState<*>, nav: NavHostController, onRetry: () -> Unit, padding: PaddingValues): Boolean =
    StateView(state, onRetry, { nav.navigate(R.S03) }, { nav.navigateTab(R.S06) }, { nav.navigateTab(R.S15) })

/**
 * One administration action on a member: the form the server describes for [action]
 * (`memberAdministration`), sent with `administerMember`; the server's refusal is shown.
 * With [onAction], the server's list of actions is offered to switch to another one.
 */
@Composable
internal fun MemberAdministrationAction(client: ApiClient, nav: NavHostController, id: Int, action: String, onAction: ((String) -> Unit)? = null) {
    // Scope for the submit coroutine; it is tied to this composition, so leaving the screen
    // cancels a request still in flight.
    val scope = rememberCoroutineScope()
    // Retry counter: StateView's retry increments it, and that restarts the LaunchedEffect below.
    val reload = remember { mutableStateOf(0) }
    val state = remember { mutableStateOf<LoadState<MemberAdministrationForm>>(LoadState.Loading) }
    // Field values keyed by field name. They outlive reloads, so on a retry a value the user
    // already typed is kept.
    val values = remember { mutableStateMapOf<String, String>() }
    val busy = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val isError = remember { mutableStateOf(false) }
    // Keyed on id, action and the reload count, so switching action, changing member or retrying
    // all reload the form.
    LaunchedEffect(id, action, reload.value) {
        state.value = LoadState.Loading
        // State goes back to Loading first so a retry shows progress. After the form arrives,
        // defaults are only put under names not yet in values, so typed input wins over a default.
        state.value = loadStateOf { client.safe { client.api.memberAdministration(id, action) } }
        (state.value as? LoadState.Data)?.value?.fields?.forEach { f -> f.default_value?.let { values.putIfAbsent(f.name, it) } }
    }
    // Back pops this entry rather than going to a fixed route.
    KpnScreen(onBack = { nav.popBackStack() }) { padding ->
        if (MemberStates(state.value, nav, { reload.value++ }, padding)) return@KpnScreen
        // Reached only when MemberStates drew nothing, which in practice means the state holds the
        // loaded form.
        val form = (state.value as? LoadState.Data)?.value ?: return@KpnScreen
        LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The 56 dp spacer leaves room above the header inside the scrolling list.
            item { Spacer(Modifier.height(56.dp)); FormHeader("Member administration", form.title, form.member.name) }
            // The action picker appears only when a caller passes onAction. The six fixed-action
            // screens below do not, so their action cannot be changed here.
            if (onAction != null) item {
                // Values and the message are cleared before the switch, so fields typed for the
                // old action are not sent with the new one.
                B3Picker("Action", form.actions.map { it.value to it.label }, action) { values.clear(); message.value = null; onAction(it) }
            }
            // One item per server field, looked up by index, in the server's order.
            items(form.fields.size) { i ->
                val f = form.fields[i]
                // Required fields only get a " *" in their label. Nothing here blocks sending them
                // blank; the server's refusal is what reports them.
                val label = if (f.required) f.label + " *" else f.label
                // A field with choices becomes a picker whose current value is "" until something
                // is chosen; any other field is a text input.
                if (f.choices.isNotEmpty()) {
                    B3Picker(label, f.choices.map { it.value to it.label }, values[f.name].orEmpty()) { values[f.name] = it }
                } else {
                    // Only type "textarea" gets a multi-line field of at least 3 lines. Every
                    // other type is single-line.
                    B3Field(label, values[f.name].orEmpty(), { values[f.name] = it }, singleLine = f.type != "textarea", minLines = if (f.type == "textarea") 3 else 1)
                }
            }
            // The outcome message and the submit button close the list.
            item {
                MbMessage(message.value, isError.value)
                // The button is labelled with the form's own title. busy is passed so the button
                // can reflect that a request is running.
                PrimaryAction(form.title, busy = busy.value) {
                    scope.launch {
                        busy.value = true
                        // Blank values are dropped, and "action" is added last, so it replaces any
                        // field that happens to share that name. Example: values {reason:"late",
                        // note:" "} with action "suspend" give {reason:"late", action:"suspend"}.
                        val body = values.filterValues { it.isNotBlank() } + ("action" to action)
                        // On success the message names the member the server returned. On refusal
                        // the first field error is shown, or the general message if there are no
                        // field errors.
                        when (val r = client.safe { client.api.administerMember(id, body) }) {
                            is Result.Ok -> { message.value = form.title + " — done for " + r.value.name + "."; isError.value = false }
                            is Result.Err -> { message.value = r.fields.values.firstOrNull() ?: r.message; isError.value = true }
                        }
                        // busy is cleared after either branch, so the button can be used again
                        // after a refusal.
                        busy.value = false
                    }
                }
                // Bottom spacing so the last control is not flush with the screen edge.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Each of these six screens binds one fixed action string. The fields shown are whatever the
 * server sends for that action.
 */
@Composable
fun Scr108PromoteMember(client: ApiClient, nav: NavHostController, id: Int) = MemberAdministrationAction(client, nav, id, "promote")

@Composable
fun Scr109DemoteMember(client: ApiClient, nav: NavHostController, id: Int) = MemberAdministrationAction(client, nav, id, "demote")

@Composable
fun Scr110SuspendMember(client: ApiClient, nav: NavHostController, id: Int) = MemberAdministrationAction(client, nav, id, "suspend")

@Composable
fun Scr111ReinstateMember(client: ApiClient, nav: NavHostController, id: Int) = MemberAdministrationAction(client, nav, id, "reinstate")

@Composable
fun Scr112DismissMember(client: ApiClient, nav: NavHostController, id: Int) = MemberAdministrationAction(client, nav, id, "dismiss")

/**
 * "swap" goes through the same form path; whatever the swap needs comes from the server's field
 * list.
 */
@Composable
fun Scr113SwapPositions(client: ApiClient, nav: NavHostController, id: Int) = MemberAdministrationAction(client, nav, id, "swap")

/** Member actions: pick a member, then open one of the administration actions for them. */
@Composable
fun Scr159MemberActions(client: ApiClient, nav: NavHostController) {
    // The chosen member. It stays null until the picker dialog returns one.
    val picked = remember { mutableStateOf<Member?>(null) }
    // Whether the picker dialog is showing.
    val picking = remember { mutableStateOf(false) }
    KpnScreen(onBack = { nav.popBackStack() }) { padding ->
        LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Same 56 dp top gap as the administration form.
            item { Spacer(Modifier.height(56.dp)); FormHeader("Members", "Member actions", "Choose a member, then the action to take.") }
            // The field shows the picked name, or nothing, and a tap opens the dialog.
            item { MemberPickerField("Member", picked.value?.name.orEmpty()) { picking.value = true } }
            val m = picked.value
            // The action buttons appear only once a member has been picked.
            if (m != null) {
                // Label-to-route pairs, each route built from the picked member's id.
                val actions = listOf(
                    "Open member" to R.s67(m.id), "Promote" to R.s108(m.id), "Demote" to R.s109(m.id),
                    "Suspend" to R.s110(m.id), "Reinstate" to R.s111(m.id), "Dismiss" to R.s112(m.id),
                    "Swap positions" to R.s113(m.id),
                )
                // One full-width button per pair. A tap navigates to that pair's route.
                items(actions.size) { i ->
                    KpnSecondaryButton(actions[i].first, { nav.navigate(actions[i].second) }, Modifier.fillMaxWidth())
                }
            }
        }
    }
    // The dialog sits outside KpnScreen, so it overlays the whole screen. Dismissing it only
    // closes it; a selection stores the member and then closes it.
    if (picking.value) {
        MemberPickerDialog(client, "Choose a member", { picking.value = false }) { picked.value = it; picking.value = false }
    }
}

/** Women's wing: members whose gender is female (WomenMembersApi), rows open the member. */
@Composable
fun Scr114WomenMembers(client: ApiClient, nav: NavHostController) {
    // Retry counter, with the same role as in the administration form.
    val reload = remember { mutableStateOf(0) }
    val state = remember { mutableStateOf<LoadState<com.briberel.mobile.data.Page<Member>>>(LoadState.Loading) }
    // The Retrofit-style service is created once per client instance, not on every recomposition.
    val api = remember(client) { client.create(WomenMembersApi::class.java) }
    LaunchedEffect(reload.value) {
        state.value = LoadState.Loading
        // The list is requested with the fixed argument "women".
        state.value = loadStateOf { client.safe { api.members("women") } }
    }
    // Back pops to the previous entry.
    KpnScreen(onBack = { nav.popBackStack() }) { padding ->
        if (MemberStates(state.value, nav, { reload.value++ }, padding)) return@KpnScreen
        val page = (state.value as? LoadState.Data)?.value ?: return@KpnScreen
        LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp)) {
            // The header count is the server's page.count, which may differ from the number of
            // rows in this page.
            item { Spacer(Modifier.height(56.dp)); FormHeader("Members", "Women members", "${page.count} members of the women's wing.") }
            // Row drawing is left to WomenMembersItem, which receives the list and nav.
            item { WomenMembersItem(page.results, nav)(this) }
        }
    }
}

/** Staff directory: the leadership directory (api.leaders), rows open the leader's profile. */
@Composable
fun Scr115StaffDirectory(client: ApiClient, nav: NavHostController) {
    // Retry counter for the directory load.
    val reload = remember { mutableStateOf(0) }
    val state = remember { mutableStateOf<LoadState<com.briberel.mobile.data.Page<com.briberel.mobile.data.Leader>>>(LoadState.Loading) }
    LaunchedEffect(reload.value) {
        state.value = LoadState.Loading
        // The whole request is delegated to loadStaffDirectory, and its Result is turned into a
        // LoadState.
        state.value = loadStateOf { loadStaffDirectory(client) }
    }
    KpnScreen(onBack = { nav.popBackStack() }) { padding ->
        if (MemberStates(state.value, nav, { reload.value++ }, padding)) return@KpnScreen
        val page = (state.value as? LoadState.Data)?.value ?: return@KpnScreen
        LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp)) {
            // page.count is the server total, not the size of results.
            item { Spacer(Modifier.height(56.dp)); FormHeader("Leadership", "Staff directory", "${page.count} office holders.") }
            item { LeaderListItem(page.results, nav)(this) }
        }
    }
}

/** Pending applications (s69), optionally only those asking for a seat of [level] (WARD, LGA). */
internal suspend fun loadPendingMembers(state: androidx.compose.runtime.MutableState<LoadState<com.briberel.mobile.data.Page<Member>>>, client: ApiClient, level: String?) {
    // Loading is written first so an observer of state shows progress during the request.
    state.value = LoadState.Loading
    state.value = loadStateOf {
        // With no level the typed endpoint is used. Otherwise a raw path carries the level as the
        // tier query, and level is inserted without encoding. Example: "WARD" gives
        // "members/pending/?tier=WARD".
        client.safe { if (level == null) client.api.pendingMembers() else client.getStrict<com.briberel.mobile.data.Page<Member>>("members/pending/?tier=$level") }
    }
}

/** The pending applicants; each opens its review (s70). */
@Composable
internal fun scr69PendingMembersItem2(list: List<Member>, nav: NavHostController) {
    // A plain Column, not a lazy list, so every row is composed at once.
    androidx.compose.foundation.layout.Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The subtitle is the role and the ward, or the LGA when the ward is null, joined by " ·
        // ". Example: "Chair", null, "Argungu" gives "Chair · Argungu". The status label is used
        // only when the joined text is blank, for example when all three are null.
        list.forEach { m ->
            MbEntryRow(m.name, listOfNotNull(m.role_title, m.ward_name ?: m.lga_name).joinToString(" · ").ifBlank { mbMemberStatusLabel(m.status) }) { nav.navigate(R.s70(m.id)) }
        }
    }
}

/** Approve / Reject under a loaded applicant: each asks for confirmation first. */
@Composable
internal fun scr70Header(decision: androidx.compose.runtime.MutableState<String?>) {
    // Each button only records the decision. The confirmation dialog that reads decision is drawn
    // by the caller.
    com.briberel.mobile.rebuild.ui.ActionBar {
        // Reject uses the red variant, and the two buttons share the width equally.
        KpnSecondaryButton("Reject", { decision.value = "reject" }, Modifier.weight(1f), red = true)
        com.briberel.mobile.rebuild.ui.KpnButton("Approve", { decision.value = "approve" }, Modifier.weight(1f))
    }
}

/**
 * Writes the review message state; null means no message.
 */
internal fun scr70SetMessage(state: androidx.compose.runtime.MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * Clears the message by writing null.
 */
internal fun scr70Dismiss(state: androidx.compose.runtime.MutableState<String?>) = scr70SetMessage(state, null)

/**
 * Any decision other than "approve" is worded as a rejection.
 */
@Composable
internal fun scr70Title(decision: String) =
    androidx.compose.material3.Text(if (decision == "approve") "Approve this application?" else "Reject this application?")

/**
 * The body text names the applicant; again only "approve" gets the approval wording.
 */
@Composable
internal fun scr70Text(decision: String, applicant: Member) =
    androidx.compose.material3.Text(if (decision == "approve") applicant.name + " will become an active member." else applicant.name + " will not be added to the roster.")

/** Sends the confirmed decision; success returns to the list, a refusal shows the server's message. */
internal fun scr70Confirm(
    scope: kotlinx.coroutines.CoroutineScope, client: ApiClient, applicant: Member, decision: String, nav: NavHostController,
    showDialog: androidx.compose.runtime.MutableState<Boolean>, note: androidx.compose.runtime.MutableState<String>,
    message: androidx.compose.runtime.MutableState<String?>, feedback: androidx.compose.runtime.MutableState<String?>,
) {
    // Runs in the caller's scope, so the request stops if that scope is cancelled.
    scope.launch {
        // The old message is cleared and the dialog closed before the request, so a second tap
        // cannot confirm again while it runs.
        message.value = null
        showDialog.value = false
        // Success pops back to the list. A refusal goes to feedback: the first field error, or
        // else the general message.
        when (val r = client.safe { scr70ReviewApplicantResult(client, applicant, decision, note) }) {
            is Result.Ok -> nav.popBackStack()
            is Result.Err -> feedback.value = r.fields.values.firstOrNull() ?: r.message
        }
    }
}

/**
 * Converts the nullable feedback into the non-null message that the review body takes.
 */
@Composable
internal fun scr70Body(
    nav: NavHostController, applicant: Member?, state: androidx.compose.runtime.MutableState<LoadState<Member>>,
    reload: androidx.compose.runtime.MutableState<Int>, note: androidx.compose.runtime.MutableState<String>,
    feedback: androidx.compose.runtime.MutableState<String?>, padding: PaddingValues,
) {
    // Local message state, remembered across recompositions.
    val message = remember { mutableStateOf("") }
    // Overwritten from feedback on every recomposition, so feedback always wins over anything the
    // body writes to message; null becomes "".
    message.value = feedback.value.orEmpty()
    Scr70ReviewApplicantBody(nav, applicant, state, reload, note, message, padding)
}

/** One mobilisation contact: name, seat, place and phone. */
@Composable
internal fun MemberCard(m: Member) {
    // The name is in ink and semibold; the lines below it are muted.
    androidx.compose.material3.Text(m.name, color = com.briberel.mobile.rebuild.theme.KpnColors.ink, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold)
    // Role, ward, LGA and zone, with nulls and blanks dropped. Example: "Coordinator", "", "Birnin
    // Kebbi", null gives "Coordinator · Birnin Kebbi".
    val seat = listOfNotNull(m.role_title, m.ward_name, m.lga_name, m.zone_name).filter { it.isNotBlank() }.joinToString(" · ")
    // The seat line and the phone line are skipped entirely when they are blank.
    if (seat.isNotBlank()) androidx.compose.material3.Text(seat, color = com.briberel.mobile.rebuild.theme.KpnColors.muted)
    if (m.phone.isNotBlank()) androidx.compose.material3.Text(m.phone, color = com.briberel.mobile.rebuild.theme.KpnColors.muted)
}

/** The mobilisation filters the server offers; choosing one reloads the list. */
@Composable
internal fun FilterCard(fields: androidx.compose.runtime.MutableState<List<com.briberel.mobile.data.ResourceField>>, selections: androidx.compose.runtime.MutableState<Map<String, String>>, reload: androidx.compose.runtime.MutableState<Int>) {
    // Only fields that offer choices become filters. Each picker starts with an "All" entry whose
    // value is "".
    fields.value.filter { it.choices.isNotEmpty() }.forEach { f ->
        B3Picker(f.label, listOf("" to "All") + f.choices.map { it.value to it.label }, selections.value[f.name].orEmpty()) {
            // A new map is assigned instead of mutating the old one, so the state change is
            // observed. Picking "All" stores "" under the field's name.
            selections.value = selections.value + (f.name to it)
            // Incrementing reload restarts the list's LaunchedEffect with the new selections.
            reload.value++
        }
    }
}

/** The export's outcome under the list. */
@Composable
internal fun MembersFooter(message: androidx.compose.runtime.MutableState<String>, isError: androidx.compose.runtime.MutableState<Boolean>) =
    MbMessage(message.value, isError.value)

/** Export in CSV or PDF: the server's file is written to a document the user picks. */
@Composable
internal fun MbExportButton(label: String, fileBase: String, call: suspend (String) -> okhttp3.ResponseBody, feedback: (String, Boolean) -> Unit) {
    // The Context supplies the ContentResolver that writes the picked document.
    val context = androidx.compose.ui.platform.LocalContext.current
    val scope = rememberCoroutineScope()
    // Records which format was chosen, because both document launchers share the single write
    // callback below.
    val format = remember { mutableStateOf("csv") }
    // Controls the format dialog.
    val choosing = remember { mutableStateOf(false) }
    // uri is null when the user cancels the document picker, and then nothing is requested.
    val write: (android.net.Uri?) -> Unit = { uri ->
        if (uri != null) scope.launch {
            // The format is read when the callback runs; the dialog buttons set it just before
            // launching the picker.
            val f = format.value
            // runCatching covers both the network call and the file write, so either failure
            // becomes an error feedback.
            runCatching {
                val body = call(f)
                // The copy runs on the IO dispatcher. The body is closed by use whether or not the
                // copy succeeds.
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    // A null output stream raises an error with a readable message. Otherwise
                    // copyTo's byte count becomes the result n.
                    body.use { b -> context.contentResolver.openOutputStream(uri)?.use { b.byteStream().copyTo(it) } ?: error("Unable to write the selected document.") }
                }
            }.fold({ n -> feedback("Exported $n bytes as ${f.uppercase()}.", false) }, { e -> feedback(e.message ?: "Export failed.", true) })
        }
    }
    // One launcher per MIME type; each suggests a file name built from fileBase.
    val csv = androidx.activity.compose.rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.CreateDocument("text/csv"), write)
    val pdf = androidx.activity.compose.rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.CreateDocument("application/pdf"), write)
    // The button only opens the format choice; the export itself starts after a document is
    // picked.
    com.briberel.mobile.rebuild.ui.KpnButton(label, { choosing.value = true })
    // CSV is the confirm button and PDF the dismiss button. Dismissing the dialog from outside
    // picks neither format and launches nothing.
    if (choosing.value) {
        androidx.compose.material3.AlertDialog(
            onDismissRequest = { choosing.value = false },
            title = { androidx.compose.material3.Text("Export format") },
            confirmButton = { androidx.compose.material3.TextButton({ format.value = "csv"; choosing.value = false; csv.launch("$fileBase.csv") }) { androidx.compose.material3.Text("CSV") } },
            dismissButton = { androidx.compose.material3.TextButton({ format.value = "pdf"; choosing.value = false; pdf.launch("$fileBase.pdf") }) { androidx.compose.material3.Text("PDF") } },
        )
    }
}

/** Contact & mobilisation: verified members by the server's filters, with export. */
@Composable
fun Scr71Mobilization(client: ApiClient, nav: NavHostController) {
    // Filter definitions, empty until loadMobilizationFilters fills them.
    val filterFields = remember { mutableStateOf<List<com.briberel.mobile.data.ResourceField>>(emptyList()) }
    // Chosen filter values keyed by field name, shared by the list load and the export row.
    val selections = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    // Incremented by FilterCard and by retry to reload the list.
    val reload = remember { mutableStateOf(0) }
    val page = remember { mutableStateOf<LoadState<com.briberel.mobile.data.Page<Member>>>(LoadState.Loading) }
    val message = remember { mutableStateOf("") }
    val isError = remember { mutableStateOf(false) }
    // Filters load once per entry to the screen.
    LaunchedEffect(Unit) { loadMobilizationFilters(client, filterFields) }
    // The list loads on entry and again every time reload changes, using the current selections.
    LaunchedEffect(reload.value) { mobilizationLoad(page, client, selections) }
    // The export row gets the same selections, so an export follows the filters on screen.
    KpnScreen(onBack = { nav.popBackStack() }, bottomBar = { MobilizationExportRow(client, selections, message, isError) }) { padding ->
        Scr71MobilizationContent(nav, filterFields, selections, reload, page, message, isError)(padding)
    }
}
