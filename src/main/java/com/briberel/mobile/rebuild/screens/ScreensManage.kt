/*
 * A list screen and a form screen for server-defined content kinds. The list screen loads the
 * resource catalog, shows each kind with its last known item count, and loads the items of a kind
 * once one is selected. Tapping an item opens a dialog that offers edit or close. The form screen
 * loads one kind's spec from the same catalog and seeds its text and checkbox maps from the field
 * defaults. When editing, it then overlays the stored item's values. buildManageBody turns those
 * two maps back into a request body.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ResourceCatalog
import com.briberel.mobile.rebuild.data.ManageListItem
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.LoadingView
import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.fmtAny
import com.briberel.mobile.rebuild.ui.loadStateOf
import kotlinx.coroutines.launch

// The content-management workspace: the catalog of managed kinds, each kind's items, and the
// generic create/edit form driven by the kind's field spec.

/** One managed item: its first named field, then category, status and date where it has them. */
@Composable
internal fun ManageListRow(item: ManageListItem, isOpportunities: Boolean, onClick: () -> Unit) {
    // The first non-blank name-like field wins. Example: blank title, name "Board" gives "Board".
    // When all of them are blank, an item with id 42 shows "#42".
    val title = listOf(item.title, item.name, item.question, item.full_name, item.organization, item.donor_name)
        .firstOrNull { !it.isNullOrBlank() } ?: "#${item.id}"
    // The category appears only for opportunities. The Elvis operators fall back only on null, so
    // a blank label wins over a filled raw value and is then dropped by the filter. Example:
    // category "grants", status_label "Open", no deadline or date but a start date S gives "grants
    // · Open · S".
    val subtitle = listOf(
        if (isOpportunities) item.category_label ?: item.category else null,
        item.status_label ?: item.status,
        item.deadline ?: item.date ?: item.start_date,
    ).filter { !it.isNullOrBlank() }.joinToString(" · ")
    Mb2RowContent(title, subtitle, onClick = onClick)
}

/** The form's values as the API takes them: toggles as booleans, blank text left out. */
internal fun buildManageBody(texts: Map<String, String>, bools: Map<String, Boolean>, names: List<String>): Map<String, Any> =
    names.mapNotNull { n -> bools[n]?.let { n to it } ?: texts[n]?.trim()?.takeIf { it.isNotEmpty() }?.let { n to it } }.toMap()

/**
 * Shows the catalog of kinds until one is chosen, then that kind's items. selectedKind drives both
 * the back behaviour and which list loads.
 */
@Composable
fun Scr99ManageContent(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val catalog = remember { mutableStateOf<LoadState<ResourceCatalog>>(LoadState.Loading) }
    val reload = remember { mutableStateOf(0) }
    val counts = remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    val categoryFilter = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    // Saveable, so coming back from the form reopens the same kind.
    val selectedKind = rememberSaveable { mutableStateOf<String?>(null) }
    val list = remember { mutableStateOf<LoadState<List<ManageListItem>>>(LoadState.Loading) }
    val listReload = remember { mutableStateOf(0) }
    val actionItem = remember { mutableStateOf<ManageListItem?>(null) }
    val busy = remember { mutableStateOf(false) }
    // Bumping reload refetches the whole catalog, which the error view's retry does.
    LaunchedEffect(reload.value) { catalog.value = loadStateOf { loadResourceCatalog(client) } }
    // Restarts on a new kind or a list reload. With no kind selected it does nothing, and the last
    // list stays in state.
    LaunchedEffect(selectedKind.value, listReload.value) {
        val kind = selectedKind.value ?: return@LaunchedEffect
        list.value = LoadState.Loading
        val r = loadManageListResult(client, kind)
        // Counts are merged per kind and only on success, so a failed load keeps the previous
        // count for that kind.
        if (r is Result.Ok) counts.value = counts.value + (kind to r.value.size)
        list.value = loadStateOf { r }
    }
    val kind = selectedKind.value
    // spec is null while the catalog is not loaded or lists no such kind, which also hides the add
    // button.
    val spec = (catalog.value as? LoadState.Data)?.value?.resources?.firstOrNull { it.kind == kind }
    // Back first leaves the selected kind and returns to the catalog; only from the catalog does
    // it leave the screen.
    KpnScreen(
        onBack = { if (kind != null) selectedKind.value = null else nav.popBackStack() },
        bottomBar = if (kind != null && spec?.can_edit == true) {
            { Surface(color = KpnColors.surface) { Column(Modifier.fillMaxWidth().padding(16.dp)) { AddNewButton(nav, selectedKind) } } }
        } else null,
    ) { pad ->
        if (StateView(catalog.value, { reload.value++ }, { nav.navigate(R.S03) })) return@KpnScreen
        // The cast relies on StateView having returned true, and so having stopped above, for
        // every state other than Data.
        val cat = (catalog.value as LoadState.Data).value
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (kind == null) {
                item { SectionTitle("Manage workspace") }
                item { KpnCard { ManageResourceRows(cat, counts, categoryFilter, message, selectedKind) } }
                // Returning from the builder keeps the item-list parts below out of the catalog
                // view.
                return@LazyColumn
            }
            item { ManageSelectedTitle(spec, kind, message)(this) }
            // The literal kind "opportunities" turns on the category chips, the category in
            // subtitles, and the Close action.
            val isOpportunities = kind == "opportunities"
            when (val s = list.value) {
                LoadState.Loading -> item { LoadingView() }
                LoadState.Empty -> item { Text("No items yet.", color = KpnColors.muted) }
                is LoadState.Failed -> item { ManageListCard(s, listReload)(this) }
                is LoadState.Data -> {
                    // Opportunities can be narrowed to one category, chosen from those the items carry.
                    val categories = if (!isOpportunities) emptyList() else s.value
                        .map { (it.category_label?.takeIf { l -> l.isNotBlank() } ?: it.category.orEmpty()) to it.category.orEmpty() }
                        .filter { it.second.isNotBlank() }.distinctBy { it.second }
                    // Example: items with (label "Grants", category "grants"), (blank label,
                    // "grants") and (no category) give pairs (Grants, grants), (grants, grants)
                    // and ("", ""). The blank key is dropped and distinctBy keeps (Grants,
                    // grants), so no chips appear unless some category is non-blank.
                    if (categories.isNotEmpty()) item {
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            item { ManageAllCategoriesChip(categoryFilter)(this) }
                            // Chips are keyed by the raw category. distinctBy above makes these
                            // keys unique, which LazyRow requires.
                            items(categories.size, key = ManageItemsKey({ it.second }, categories), contentType = ManageItemsContentType(ManageItemsNoKey, categories)) { i ->
                                ManageCategoryChip(categories, categoryFilter)(this, i)
                            }
                        }
                    }
                    // The filter compares the raw category, not the label. It applies only to
                    // opportunities, so a value left set does not hide items of other kinds.
                    val shown = if (isOpportunities && categoryFilter.value != null) s.value.filter { it.category == categoryFilter.value } else s.value
                    if (shown.isEmpty()) item { Text("No items to show.", color = KpnColors.muted) }
                    else item { ManageListCell(shown, isOpportunities, actionItem) }
                }
            }
        }
        // A tapped item offers edit (when the kind is editable) and, for opportunities, close.
        actionItem.value?.let { current ->
            AlertDialog(
                onDismissRequest = { actionItem.value = null },
                title = { Text(listOf(current.title, current.name, current.question, current.full_name, current.organization, current.donor_name).firstOrNull { !it.isNullOrBlank() } ?: "#${current.id}") },
                confirmButton = { Scr99ActionButton(spec, nav, kind ?: "", current, busy, actionItem).invoke() },
                dismissButton = {
                    if (kind == "opportunities" && spec?.can_edit == true) {
                        // busy disables Close while the request runs. closeManageItem receives
                        // listReload, message and actionItem so it can refresh the list, report,
                        // and dismiss the dialog.
                        TextButton(enabled = !busy.value, onClick = {
                            busy.value = true
                            scope.launch { closeManageItem(client, kind, current, "CLOSED", actionItem, message, listReload, busy) }
                        }) { Text("Close") }
                    }
                    TextButton(onClick = { actionItem.value = null }) { Text("Cancel") }
                },
            )
        }
    }
}

/**
 * Creates an item of a kind when id is null, otherwise edits that item. The spec, defaults and
 * stored values are all loaded by one effect before the fields are drawn.
 */
@Composable
fun Scr100ManageForm(client: ApiClient, nav: NavHostController, kind: String, id: Int?) {
    val scope = rememberCoroutineScope()
    val spec = remember { mutableStateOf<LoadState<com.briberel.mobile.data.ResourceSpec>>(LoadState.Loading) }
    val reload = remember { mutableStateOf(0) }
    val fields = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val bools = remember { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
    // Set only after the defaults and any stored values are in place. The actions receive it along
    // with the maps.
    val loaded = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    // The item that saves go to: the route's item, or the one that a first "Save draft" created.
    val editingId = remember(id) { mutableStateOf(id) }
    // Restarts on a new kind, a new id, or a retry. Each run refetches the catalog.
    LaunchedEffect(kind, id, reload.value) {
        spec.value = LoadState.Loading
        // A kind that is missing from the catalog becomes a 404 Err, so it reaches the same
        // failure view as a network error.
        val found = when (val r = loadResourceCatalog(client)) {
            is Result.Ok -> r.value.resources.firstOrNull { it.kind == kind }?.let { Result.Ok(it) }
                ?: Result.Err("not_found", "This content kind is not managed here.", 404)
            is Result.Err -> r
        }
        if (found is Result.Ok) {
            val s = found.value
            // Only a default of exactly "true" starts a checkbox checked; anything else, null
            // included, starts it unchecked.
            bools.value = s.fields.filter { it.type == "checkbox" }.associate { it.name to (it.default_value == "true") }
            // A null default becomes an empty text field.
            fields.value = s.fields.filter { it.type != "checkbox" }.associate { it.name to it.default_value.orEmpty() }
            // Editing starts from the item's stored values.
            if (id != null) {
                // The stored item is fetched only for an edit. A failure marks the spec Failed and
                // skips setting loaded.
                when (val item = client.safe { scr100ManageFormItem(client.create(ManageGenericApi::class.java), kind, id) }) {
                    is Result.Ok -> {
                        // mapValues covers only the spec's own fields, so item keys absent from
                        // the spec are ignored. A value that is not a Boolean keeps the default.
                        bools.value = bools.value.mapValues { (k, v) -> (item.value[k] as? Boolean) ?: v }
                        // A null stored value keeps the default; other values are turned into text
                        // by fmtAny.
                        fields.value = fields.value.mapValues { (k, v) -> item.value[k]?.let { fmtAny(it) } ?: v }
                    }
                    is Result.Err -> { spec.value = LoadState.Failed(item); return@LaunchedEffect }
                }
            }
            loaded.value = true
        }
        // On success spec becomes Data only after the maps are filled, so the fields never render
        // with empty defaults.
        spec.value = loadStateOf { found }
    }
    // s stays null until the spec loads, and the bottom bar with the save actions is hidden until
    // then.
    val s = (spec.value as? LoadState.Data)?.value
    KpnScreen(
        onBack = { nav.popBackStack() },
        bottomBar = s?.let { sp ->
            {
                Surface(color = KpnColors.surface) {
                    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The actions get editingId rather than id, so a save after a first draft
                        // goes to the item that draft created.
                        Scr100ManageFormActions(message, scope, sp, client, editingId, kind, nav, saving, loaded, fields, bools).invoke(this)
                    }
                }
            }
        },
    ) { pad ->
        if (StateView(spec.value, { reload.value++ }, { nav.navigate(R.S03) })) return@KpnScreen
        val sp = s ?: return@KpnScreen
        // File fields are left out: this form sends JSON.
        val names = sp.fields.filter { it.type != "file" }.map { it.name }
        // Labels are kept for every field; file fields get one too but never render, since names
        // leaves them out.
        val labels = sp.fields.associate { it.name to it.label }
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { Scr100ManageFormHeader(id, sp.title, kind).invoke(this); Spacer(Modifier.height(4.dp)) }
            // Each row reads its name by index from names, so the row order follows the spec's
            // field order.
            items(names.size) { i -> ManageFormItemContent(names, labels, bools, fields).invoke(this, i) }
        }
    }
}
