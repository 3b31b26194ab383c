/*
 * Builds the advocacy campaign form, the campaign approvals list, and the field report list and
 * form. The campaign form keeps its fields in remembered states and submits through
 * submitCampaign, which checks the required fields, sets busy and posts through an
 * AdvocacyCreateApi created from the client. The approval and field report lists load through
 * rememberFinLoad, which gives a state and a reload function, and draw in FinListScreen, filtering
 * the loaded page by tab or filter state inside the builder. The field report form loads LGAs and
 * categories once, holds the picked photo URI, and leaves sending to its bottom-bar helper.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.ui.ActionBar
import com.briberel.mobile.rebuild.ui.KpnScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ── Advocacy campaigns and field reports ───────────────────────────────────────

/** Creates the campaign; a submitted one is sent active, a draft inactive. */
internal fun submitCampaign(
    scope: CoroutineScope, title: MutableState<String>, error: MutableState<String?>, busy: MutableState<Boolean>,
    client: ApiClient, nav: NavHostController, api: AdvocacyCreateApi, objective: MutableState<String>,
    evidence: MutableState<String>, action: MutableState<String>, active: Boolean,
) {
    // This returns before busy is set, so nothing is sent when either field is blank. For example,
    // a title with a blank objective only shows the message.
    if (title.value.isBlank() || objective.value.isBlank()) { error.value = "Add a title and an objective."; return }
    busy.value = true
    error.value = null
    scope.launch {
        // client.safe turns the call into a Result. On success busy stays true because the screen
        // is popped. On failure busy is reset and the first field error, or else the message, is
        // shown.
        when (val r = client.safe { createCampaign(api, active, title, objective, evidence, action) }) {
            is Result.Ok -> nav.popBackStack()
            is Result.Err -> { busy.value = false; error.value = r.fields.values.firstOrNull() ?: r.message }
        }
    }
}

@Composable
fun Scr135CampaignForm(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    // The API object is created once per client instance and created again only if a different
    // client is passed.
    val api = remember(client) { client.create(AdvocacyCreateApi::class.java) }
    val title = remember { mutableStateOf("") }
    val objective = remember { mutableStateOf("") }
    val action = remember { mutableStateOf("") }
    val evidence = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // The action bar receives the same states the fields write, so submitting reads the current
    // values.
    KpnScreen("New campaign", onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar { CampaignActionBar(scope, client, api, nav, title, error, busy, objective, evidence, action)(this) }
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            CampaignFormFields(title, objective, action, evidence, error)(this)
        }
    }
}

@Composable
fun Scr136CampaignApprovals(client: ApiClient, nav: NavHostController, id: Int) {
    val scope = rememberCoroutineScope()
    val tab = remember { mutableStateOf("Waiting") }
    // An id above zero preselects that campaign, while zero or less starts with none selected.
    val selectedId = remember { mutableStateOf<Int?>(id.takeIf { it > 0 }) }
    val note = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // rememberFinLoad gives the load state and a reload function. The approval item receives the
    // reload function.
    val (state, reload) = rememberFinLoad { client.safe { client.api.advocacy() } }
    FinListScreen("Campaign approvals", nav, state, reload) { page ->
        val waiting = { s: String -> s.equals("PENDING", ignoreCase = true) }
        item { MbTitle("Campaign approvals") }
        item { CampaignTabChips(tab)(this) }
        // The Waiting tab lists pending campaigns, and any other tab lists the rest. For example,
        // a status of "approved" shows only outside Waiting.
        item { CampaignApprovalsItem(page.results.filter { waiting(it.status) == (tab.value == "Waiting") }, selectedId)(this) }
        // The detail and approval items appear only while the selected id is on the loaded page
        // and still pending. If a reload finds it no longer pending, both items disappear.
        page.results.firstOrNull { it.id == selectedId.value && waiting(it.status) }?.let { selected ->
            item { CampaignApprovalsHeader(selected)(this) }
            item { ApprovalItemContent(note, error, scope, client, selected, busy, reload) }
        }
    }
}

@Composable
fun Scr137FieldReports(client: ApiClient, nav: NavHostController) {
    val filter = remember { mutableStateOf("All") }
    val (state, reload) = rememberFinLoad { fetchFieldReports(client) }
    // The new-report bar is added only when hasCapOrPresident("SUBMIT_FIELD_REPORTS") is true;
    // otherwise bottom is null.
    FinListScreen("Field reports", nav, state, reload, bottom = if (hasCapOrPresident("SUBMIT_FIELD_REPORTS")) ({
        ActionBar { NewFieldReportButton(nav) }
    }) else null) { page ->
        val used = { s: String -> s.uppercase() in setOf("USED", "PUBLISHED") }
        item { MbTitle("Field reports") }
        item { FieldReportsFilterItem(filter) }
        // "All" keeps every report and "Used" keeps used ones. Any other filter value keeps the
        // reports that are not used.
        item { FieldReportsListItem(page.results.filter { filter.value == "All" || used(it.status) == (filter.value == "Used") }) }
    }
}

@Composable
fun Scr138FieldReportForm(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val context = androidx.compose.ui.platform.LocalContext.current
    val headline = remember { mutableStateOf("") }
    val lgas = remember { mutableStateOf<List<com.briberel.mobile.data.Lga>>(emptyList()) }
    val lgaId = remember { mutableStateOf("") }
    val where = remember { mutableStateOf("") }
    val categoryOptions = remember { mutableStateOf<List<Pair<Int, String>>>(emptyList()) }
    val categoryId = remember { mutableStateOf("") }
    val occurredAt = remember { mutableStateOf("") }
    val seen = remember { mutableStateOf("") }
    val photoUri = remember { mutableStateOf<android.net.Uri?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // Cancelling the picker returns null, which leaves any earlier photo in place.
    val photoPicker = androidx.activity.compose.rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) photoUri.value = uri
    }
    // The effect runs once while the screen stays composed. A failed call leaves its list empty,
    // because only Result.Ok values are taken.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        (client.safe { client.api.lgas(null) } as? Result.Ok)?.let { lgas.value = it.value.results }
        // The app's API lists the intelligence categories only on the collected items they tag.
        (client.safe { com.briberel.mobile.rebuild.core.StaffRepository.api.intelItems() } as? Result.Ok)?.let { r ->
            categoryOptions.value = r.value.results.flatMap { it.categories }.distinctBy { it.id }.sortedBy { it.id }.map { it.id to it.label }
        }
    }
    // Sending lives in the bottom bar, which receives every field state, the context for the photo
    // and nav.
    KpnScreen(onBack = { nav.popBackStack() }, bottomBar = {
        Scr138FieldReportFormContent(scope, client, context, nav, lgaId, categoryId, headline, seen, error, categoryOptions, busy, where, occurredAt, photoUri)()
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            Scr138FieldReportFormColumn(photoPicker, headline, lgas, lgaId, where, categoryOptions, categoryId, occurredAt, seen, photoUri, error)(this)
        }
    }
}
