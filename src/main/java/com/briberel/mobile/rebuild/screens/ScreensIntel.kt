package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.ClusterRow
import com.briberel.mobile.rebuild.data.ClusterSplitRequest
import com.briberel.mobile.rebuild.data.DeskActionOption
import com.briberel.mobile.rebuild.data.DeskTransitionRequest
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.data.IntelCapabilities
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.loadStateOf
import kotlinx.coroutines.launch

// Intelligence desk screens (s160–s170, s206): overview, collected items, review desk and its
// detail/actions/convert, event clusters, sources and collection runs.

/**
 * A staff screen that loads one value and lists it: reload by bumping the key that [content]
 * receives, StateView for loading and errors.
 */
@Composable
internal fun <T> StaffLoadScreen(
    title: String,
    nav: NavHostController,
    key: Any?,
    load: suspend () -> Result<T>,
    bottomBar: (@Composable (reload: () -> Unit) -> Unit)? = null,
    content: LazyListScope.(value: T, reload: () -> Unit) -> Unit,
) {
    var reloadKey by remember { mutableIntStateOf(0) }
    var state by remember { mutableStateOf<LoadState<T>>(LoadState.Loading) }
    LaunchedEffect(key, reloadKey) { state = loadStateOf { load() } }
    val reload: () -> Unit = { reloadKey++ }
    KpnScreen(title, onBack = { nav.popBackStack() }, bottomBar = bottomBar?.let { b -> { b(reload) } }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            if (!StateView(state, reload, { nav.navigate("s03") }, { nav.navigateTab("s06") }, { nav.navigateTab("s15") })) {
                val value = (state as? LoadState.Data)?.value ?: return@Column
                LazyColumn(contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    content(value, reload)
                }
            }
        }
    }
}

/** The desk ref a list stored on its entry before opening a unit by id. */
internal fun deskRefOf(nav: NavHostController): String? =
    nav.previousBackStackEntry?.savedStateHandle?.get<String>("unit_ref")

/** A unit's ref: the one handed on by the opener, else the desk row with that id. */
internal suspend fun deskRefFor(client: ApiClient, given: String?, id: Int): String? =
    given ?: (StaffRepository.deskList(client) as? Result.Ok)?.value?.results?.firstOrNull { it.id == id }?.ref

/** The overview's links, each shown to those whose capabilities reach it. */
private fun intelLinks(c: IntelCapabilities): List<Pair<String, String>> = buildList {
    add("Collected items" to R.S161)
    add("Review desk" to R.S162)
    add("Event clusters" to R.S166)
    add("Sources" to R.S168)
    add("Collection runs" to R.S170)
    add("Promise candidates" to R.S180)
    if (c.can_security) add("Security desk" to R.S182)
    add("Tracking map" to R.S188)
}

@Composable
fun Scr160IntelOverview(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    StaffLoadScreen("Intelligence", nav, Unit, { loadScr160Overview(client) }) { overview, _ ->
        item { Scr160IntelStatsItem(overview) }
        item { Scr160IntelMetaCard(overview) }
        if (overview.desk_counts.isNotEmpty()) item { Scr160IntelDeskChartCard(overview) }
        overview.map_totals?.let { t -> item { Scr160IntelTrackingCard(t) } }
        items(intelLinks(overview.capabilities)) { (label, route) ->
            KpnCard(onClick = { nav.Scr160IntelNavAction(route) }) { Text(label, style = MaterialTheme.typography.titleMedium) }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Scr161CollectedItems(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    StaffLoadScreen("Collected items", nav, Unit, { StaffRepository.items(client) }) { page, _ ->
        if (page.results.isEmpty()) item { Text("No items collected yet.", color = KpnColors.muted) }
        items(page.results, key = { it.id }) { item ->
            KpnCard {
                Text(item.title, style = MaterialTheme.typography.titleMedium)
                val meta = listOfNotNull(item.source?.name, staff2FmtDate(item.published_at).ifBlank { null }).joinToString(" · ")
                if (meta.isNotBlank()) Text(meta, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
                if (item.summary.isNotBlank()) Text(item.summary, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(8.dp))
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { CollectedItemCardChips(item) }
            }
        }
    }
}

@Composable
fun Scr162ReviewDesk(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    StaffLoadScreen("Review desk", nav, Unit, { StaffRepository.deskList(client) }) { desk, _ ->
        item { Text("${desk.total_units} units on the desk", color = KpnColors.muted) }
        items(desk.results, key = { it.ref }) { unit ->
            KpnCard(onClick = { openUnitDetail(nav, unit) }) { UnitCardBody(unit) }
        }
    }
}

@Composable
fun Scr163DeskDetail(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    val given = remember { deskRefOf(nav) }
    StaffLoadScreen("Desk unit", nav, id, {
        val ref = deskRefFor(client, given, id)
        if (ref == null) Result.Err("not_found", "Unit not found.", 404) else loadDeskDetail(client, ref)
    }) { data, _ ->
        DeskDetailHeader(data)
        item { EvidenceSectionItem(data) }
        if (data.credibility.isNotEmpty()) item { CredibilitySectionItem(data) }
        if (data.decisions.isNotEmpty()) item { DecisionsSectionItem(data) }
        if (data.working_text.isNotBlank()) item { WorkingCopySectionItem(data) }
        SourceRecordSection(data)
        if (data.can_create_project) item { CreateProjectItem(nav, data) }
        item { DeskActionsRow(nav, data) }
    }
}

/** Desk actions whose note the reviewer must write: a refusal or a hold needs its reason. */
internal val NoteRequiredActions = setOf("reject", "hold")

/** Applies [action] to the unit; back to the unit on success, the server's message otherwise. */
internal suspend fun applyDeskAction(
    client: ApiClient, ref: String, action: String, nav: NavHostController,
    note: MutableState<String>, error: MutableState<String?>, busy: MutableState<Boolean>,
) {
    when (val r = StaffRepository.deskTransition(client, ref, DeskTransitionRequest(action, note.value.trim()))) {
        is Result.Ok -> { busy.value = false; nav.popBackStack() }
        is Result.Err -> { error.value = r.fields.values.firstOrNull() ?: r.message; busy.value = false }
    }
}

/** One action option: its label, marked when chosen. */
internal class DeskActionCardContent(
    private val option: DeskActionOption,
    private val selected: MutableState<String?>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(option.label.ifBlank { staff2Prettify(option.action) }, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            if (selected.value == option.action) Text("Selected", color = KpnColors.green, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun Scr164DeskActions(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val ref = remember { deskRefOf(nav) ?: "" }
    val scope = rememberCoroutineScope()
    val selected = remember { mutableStateOf<String?>(null) }
    val note = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    StaffLoadScreen("Desk actions", nav, ref, { loadDeskDetail(client, ref) }) { data: DeskUnitDetail, _ ->
        item { Text(data.title, style = MaterialTheme.typography.titleMedium) }
        if (data.available_actions.isEmpty()) item { Text("No actions are open for this unit.", color = KpnColors.muted) }
        val option = DeskActionOptionItem(data.available_actions, selected, error)
        items(data.available_actions.size) { i -> with(option) { invoke(i) } }
        item { with(DeskActionsItemContent(scope, client, nav, selected, note, error, busy, ref)) { invoke() } }
    }
}

@Composable
fun Scr165DeskConvert(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    val given = remember { deskRefOf(nav) }
    val scope = rememberCoroutineScope()
    val done = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    StaffLoadScreen("Convert to draft", nav, id, {
        val ref = deskRefFor(client, given, id)
        if (ref == null) Result.Err("not_found", "Unit not found.", 404) else loadDeskDetail(client, ref)
    }) { data, _ ->
        item { with(DeskConvertItem(data)) { invoke() } }
        item {
            Staff2Error(error.value)
            val msg = done.value
            if (msg != null) {
                Text(msg, color = KpnColors.green, style = MaterialTheme.typography.bodyMedium)
            } else {
                StaffPrimaryButton("Convert to newsroom draft", onClick = {
                    busy.value = true; error.value = null
                    scope.launch { runDeskConvert(client, data.ref, done, busy, error) }
                }, Modifier.fillMaxWidth(), enabled = !busy.value && data.article == null)
            }
        }
    }
}

@Composable
fun Scr166EventClusters(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    StaffLoadScreen("Event clusters", nav, Unit, { StaffRepository.clusters(client) }) { page, _ ->
        if (page.results.isEmpty()) item { Text("No clusters yet.", color = KpnColors.muted) }
        items(page.results, key = { it.id }) { c ->
            KpnCard(onClick = { nav.navigate(R.s167(c.id)) }) {
                Text(c.title, style = MaterialTheme.typography.titleMedium)
                val meta = listOfNotNull(c.primary_lga?.name, "${c.member_count} items", c.desk_state_label.ifBlank { null }).joinToString(" · ")
                Text(meta, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** The name a merge-target chip shows. */
@Composable
internal fun ClusterChipLabel(t: ClusterRow) = Text(t.title)

/** Splits the chosen items off into a new cluster, then reloads. */
internal suspend fun runSplit(
    client: ApiClient, id: Int, selectedItems: MutableState<Set<Int>>, notice: MutableState<String?>,
    busy: MutableState<Boolean>, reloadKey: MutableState<Int>, error: MutableState<String?>,
) {
    when (val r = StaffRepository.clusterSplit(client, id, ClusterSplitRequest(selectedItems.value.toList()))) {
        is Result.Ok -> {
            notice.value = "Split into: " + (r.value.new_cluster?.title ?: "")
            selectedItems.value = emptySet()
            busy.value = false
            reloadKey.value++
        }
        is Result.Err -> { error.value = r.fields.values.firstOrNull() ?: r.message; busy.value = false }
    }
}

@Composable
fun Scr167ClusterDetail(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val reloadKey = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val notice = remember { mutableStateOf<String?>(null) }
    val selectedItems = remember { mutableStateOf(setOf<Int>()) }
    val busy = remember { mutableStateOf(false) }
    val mergeTargets = remember { mutableStateOf(listOf<ClusterRow>()) }
    val mergeTargetId = remember { mutableStateOf<Int?>(null) }
    StaffLoadScreen("Cluster", nav, id to reloadKey.value, {
        (StaffRepository.clusters(client) as? Result.Ok)?.let { p -> mergeTargets.value = p.value.results.filter { it.id != id } }
        StaffRepository.cluster(client, id)
    }) { data, _ ->
        item {
            StaffHead22(data.title)
            Text(listOfNotNull(data.primary_lga?.name, data.desk_state_label.ifBlank { null }, "${data.member_count} items").joinToString(" · "),
                color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
        }
        items(data.members, key = { it.id }) { m ->
            val toggle = { selectedItems.value = if (m.id in selectedItems.value) selectedItems.value - m.id else selectedItems.value + m.id }
            KpnCard(onClick = toggle) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(m.id in selectedItems.value, { toggle() })
                    Column(Modifier.weight(1f)) {
                        Text(m.title, style = MaterialTheme.typography.titleSmall)
                        m.source?.name?.let { Text(it, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall) }
                    }
                }
            }
        }
        if (data.decisions.isNotEmpty()) item { with(ClusterDecisionsItem(data)) { invoke() } }
        item {
            with(ClusterDetailActionsItem(scope, client, id, error, notice, nav, data, selectedItems, busy, reloadKey, mergeTargets, mergeTargetId)) { invoke() }
        }
    }
}

@Composable
fun Scr168SourcesDirectory(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val busyId = remember { mutableStateOf<Int?>(null) }
    val reloadKey = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    StaffLoadScreen("Sources", nav, reloadKey.value, { fetchEditorialSources(client) }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(20.dp)) { StaffPrimaryButton("Add source", { nav.navigate(R.S206) }, Modifier.fillMaxWidth()) }
    }) { data, _ ->
        item { Staff2Error(error.value) }
        val row = SourceItemContent(data.results, nav, scope, client, busyId, reloadKey, error)
        items(data.results.size) { i -> row(this, i) }
    }
}

@Composable
fun Scr169SourceForm(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    val name = remember { mutableStateOf("") }
    val kind = remember { mutableStateOf("") }
    val url = remember { mutableStateOf("") }
    val feed = remember { mutableStateOf("") }
    val allowedHosts = remember { mutableStateOf("") }
    val keywords = remember { mutableStateOf("") }
    val maxItems = remember { mutableStateOf("5") }
    val enabled = remember { mutableStateOf(true) }
    val connector = remember { mutableStateOf("") }
    val poll = remember { mutableStateOf("30") }
    KpnScreen("Add source", onBack = { nav.popBackStack() }) { pad ->
        LazyColumn(Modifier.padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { NameFieldItem(name) }
            item { KindFieldItem(kind) }
            item { UrlFieldItem(url) }
            item(content = scr169FeedItem(feed))
            item(content = scr169AllowedHostsItem(allowedHosts))
            item(content = scr169KeywordsItem(keywords))
            item(content = scr169MaxItemsItem(maxItems))
            item { ConnectorFieldItem(connector) }
            item { PollIntervalItem(poll)(this) }
            item {
                SourceFormSaveItem(busy, error, name, kind, url, feed, allowedHosts, keywords, maxItems, enabled, connector, poll,
                    0, scope, client, nav)
            }
        }
    }
}

@Composable
fun Scr170CollectionRuns(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val runBusy = remember { mutableStateOf(false) }
    val runError = remember { mutableStateOf<String?>(null) }
    val reloadKey = remember { mutableStateOf(0) }
    StaffLoadScreen("Collection runs", nav, reloadKey.value, { loadCollectionRuns(client) }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(20.dp)) { scr170RunButton(scope, client, runBusy, runError, reloadKey)() }
    }) { page, _ ->
        item(content = scr170ErrorItem(runError))
        items(page.results, key = { it.id }) { run ->
            KpnCard {
                Text("${staff2FmtDate(run.started_at)} · ${run.trigger_label.ifBlank { run.trigger }}", style = MaterialTheme.typography.titleSmall)
                StatusChip(run.status_label.ifBlank { staff2Prettify(run.status) }, staff2Tone(run.status))
                Staff2Meta("Sources", "${run.sources_ok} ok, ${run.sources_failed} failed of ${run.sources_due}")
                Staff2Meta("New items", run.items_new.toString())
                if (run.error.isNotBlank()) Text(run.error, color = KpnColors.red, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
fun Scr206EditorialSourceForm(client: ApiClient, nav: NavHostController, id: Int?) {
    StaffRepository.ensureInit(client)
    val editing = id != null
    val scope = rememberCoroutineScope()
    val loadError = remember { mutableStateOf<String?>(null) }
    val loaded = remember { mutableStateOf(!editing) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val name = remember { mutableStateOf("") }
    val url = remember { mutableStateOf("") }
    val kind = remember { mutableStateOf("") }
    val feed = remember { mutableStateOf("") }
    val allowedHosts = remember { mutableStateOf("") }
    val keywords = remember { mutableStateOf("") }
    val maxItems = remember { mutableStateOf("5") }
    val enabled = remember { mutableStateOf(false) }
    val connectorKind = remember { mutableStateOf("") }
    val pollInterval = remember { mutableStateOf("30") }
    // The server has no single-source read: an edit starts from the source's row in the list.
    LaunchedEffect(id) {
        if (id == null) return@LaunchedEffect
        when (val r = fetchEditorialSources(client)) {
            is Result.Ok -> r.value.results.firstOrNull { it.id == id }?.let { s ->
                name.value = s.name; url.value = s.url; kind.value = s.kind; feed.value = s.feed
                allowedHosts.value = s.allowed_hosts; keywords.value = s.keywords; maxItems.value = s.max_items.toString()
                enabled.value = s.enabled; connectorKind.value = s.connector_kind; pollInterval.value = s.poll_interval_minutes.toString()
                loaded.value = true
            } ?: run { loadError.value = "Source not found." }
            is Result.Err -> loadError.value = r.message
        }
    }
    KpnScreen(if (editing) "Edit source" else "Add source", onBack = { nav.popBackStack() }) { pad ->
        LazyColumn(Modifier.padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { SourceFormHeader(editing, loadError)(this) }
            item { NameFieldItem(name) }
            item { UrlFieldItem(url) }
            item { KindFieldItem(kind) }
            item(content = scr169FeedItem(feed))
            item(content = scr169AllowedHostsItem(allowedHosts))
            item { with(KeywordsItem(keywords)) { invoke() } }
            item { with(MaxItemsItem(maxItems)) { invoke() } }
            item { with(ConnectorKindItem(connectorKind)) { invoke() } }
            item { PollIntervalItem(pollInterval)(this) }
            item {
                Staff2Error(error.value)
                Row {
                    SourceFormActionRow(editing, scope, client, id, nav, loaded, busy, name, url, error, kind, feed,
                        allowedHosts, keywords, maxItems, enabled, connectorKind, pollInterval)(this)
                }
            }
        }
    }
}
