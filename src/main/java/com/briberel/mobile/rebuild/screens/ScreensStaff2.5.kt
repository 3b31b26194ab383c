/*
 * Shows one promise desk record for staff and lets them add a followup, file an article link, and
 * save a new status. A reload counter keys the effect that fetches the record, and every
 * successful save bumps it so the screen re-reads server data. Form text, a shared busy flag, and
 * error and notice messages live in remembered state. StateView draws the loading and error
 * states, and the list is built only once a Data value exists.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.PromiseDeskDetail
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf
import kotlinx.coroutines.launch

@Composable
fun Scr190PromiseDeskDetail(client: ApiClient, nav: NavHostController, id: Int) {
    // Runs on each composition, so the repository has the client before the effect below issues
    // its first fetch.
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    // Key for the LaunchedEffect: changing it from 0 to 1 cancels any load in flight and starts a
    // new one.
    var reload by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<PromiseDeskDetail>>(LoadState.Loading) }
    var updateTitle by remember { mutableStateOf("") }
    var updateBody by remember { mutableStateOf("") }
    var fileTitle by remember { mutableStateOf("") }
    var fileUrl by remember { mutableStateOf("") }
    var status by remember { mutableStateOf("") }
    // One flag is passed to all three action buttons, so while any save runs, each button receives
    // busy = true.
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var notice by remember { mutableStateOf<String?>(null) }

    // loadStateOf turns the repository call into a LoadState that replaces the Loading value.
    LaunchedEffect(reload) {
        state = loadStateOf { StaffRepository.promiseDeskDetail(id) }
    }

    // Falls back to "Promise" while loading, on error, or when the loaded title is null or blank.
    KpnScreen(title = (state as? LoadState.Data<PromiseDeskDetail>)?.value?.title.orEmpty().ifBlank { "Promise" }, onBack = { nav.popBackStack() }) { p ->
        Column(Modifier.padding(p)) {
            // StateView returns true when it has drawn the loading or error state itself.
            if (!StateView(state, onRetry = { reload++ }, onKyc = { nav.navigate("s03") }, onClients = { nav.navigateTab("s06") }, onArticle = { nav.navigateTab("s15") })) {
            (state as? LoadState.Data<PromiseDeskDetail>)?.value?.let { d ->
            LazyColumn(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Missing nullable fields are shown as "-".
                item { StaffPanel("Promise", d.reference ?: "Reference pending") { MbInfoRow("Status", d.status); MbInfoRow("Client", d.client ?: "-"); MbInfoRow("Updated", d.updated_at ?: "-") } }
                item { StaffPanel("Pipeline") { MbInfoRow("Stage", d.stage ?: "-"); MbInfoRow("Cohort", d.cohort ?: "-"); MbInfoRow("SLA", d.sla ?: "-"); MbInfoRow("Receipt", d.receipt ?: "-") } }
                // With no history, the list is built from "Received" and the current status:
                // status "Closed" gives two rows, status "Received" collapses to one through
                // distinct, and a null status is dropped by filterNotNull.
                item { StaffPanel("Status history") { (d.history ?: listOf("Received", d.status).filterNotNull().distinct()).forEach { MbInfoRow(it, "History") } } }
                // One panel per update, with "System" and "Timeline" standing in for a missing
                // author or role.
                items(d.updates) { u -> StaffPanel(u.title, u.at ?: "") { Text(u.body); MbInfoRow(u.author ?: "System", u.role ?: "Timeline") } }
                // Both saves follow the same steps: set busy and clear the error, clear their own
                // two fields and bump reload on success, keep the failure message otherwise, and
                // reset busy either way.
                item { StaffPanel("Add followup") { Staff2Field(updateTitle, { updateTitle = it }, "Update"); Staff2Field(updateBody, { updateBody = it }, "Body"); ActionButton("Save followup", busy = busy, modifier = Modifier.fillMaxWidth(), onClick = { scope.launch { busy = true; error = null; runCatching { StaffRepository.addUpdate(id, updateTitle, updateBody) }.onSuccess { updateTitle = ""; updateBody = ""; reload++ }.onFailure { error = it.message }; busy = false } }); Staff2Field(fileTitle, { fileTitle = it }, "Title"); Staff2Field(fileUrl, { fileUrl = it }, "URL"); ActionButton("Save filed", busy = busy, modifier = Modifier.fillMaxWidth(), onClick = { scope.launch { busy = true; error = null; runCatching { StaffRepository.fileArticle(id, fileTitle, fileUrl) }.onSuccess { fileTitle = ""; fileUrl = ""; reload++ }.onFailure { error = it.message }; busy = false } }) } }
                // The preset buttons only fill the text field, so the save sends whatever the
                // field holds. The error line here also reports failures from the followup and
                // filing saves.
                item { StaffPanel("Status update") { Staff2Field(status, { status = it }, "Status", Modifier.testTag("rb-promise-status-note")); Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { listOf("Received", "In review", "Closed").forEach { s -> SecondaryButton(s, onClick = { status = s }) } }; ActionButton("Save status", busy = busy, modifier = Modifier.fillMaxWidth(), onClick = { scope.launch { busy = true; error = null; runCatching { StaffRepository.updatePromiseStatus(id, status) }.onSuccess { reload++; notice = "Promise updated." }.onFailure { error = it.message }; busy = false } }); error?.let { Text(it, color = MaterialTheme.colorScheme.error) }; notice?.let { Text(it, color = MaterialTheme.colorScheme.primary) } } }
                // The audit panel is added only when there are entries.
                if (d.audit_entries.isNotEmpty()) item { StaffPanel("Audit timeline") { d.audit_entries.forEach { e -> MbInfoRow(e.action ?: "-", e.actor ?: "system"); e.detail?.let { Text(it) } } } }
                item { Spacer(Modifier.height(24.dp)) }
            }
            }
            }
        }
    }
}
