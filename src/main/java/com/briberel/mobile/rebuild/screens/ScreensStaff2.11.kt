/*
 * Shows one editorial item, chosen by id, on a staff screen. The entry composable initializes the
 * staff repository and loads the item in a LaunchedEffect keyed on a reload counter. StateView
 * handles every non-data state, so only loaded data reaches the list. The list stacks a header
 * card, a snapshot card, optional text sections and a closing sources card, and the private cards
 * fill blank fields from fallback chains.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.EditorialItemDetail
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf

// Editorial item screen: loads one item, shows its loading state and lists its details.
@Composable
fun Scr196EditorialItem(client: ApiClient, nav: NavHostController, id: Int) {
    // Runs on every recomposition, before the effect below can call loadEditorialItem with the
    // same client.
    StaffRepository.ensureInit(client)
    // Reload counter whose only job is to change the effect key; each retry bumps it, for example
    // from 0 to 1, which restarts the load.
    val reload = remember { mutableStateOf(0) }
    val state = remember { mutableStateOf<LoadState<EditorialItemDetail>>(LoadState.Loading) }
    // The state stays Loading until loadStateOf finishes and stores the result, and a new reload
    // value cancels and relaunches this block.
    LaunchedEffect(reload.value) { state.value = loadStateOf { loadEditorialItem(client, id) } }
    KpnScreen("Assistant item", back = { nav.popBackStack() }) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When StateView returns true it has drawn the screen for the current state, so the
            // list is skipped; its callbacks retry, open route s03 or switch tabs.
            if (StateView(
                    state.value,
                    onRetry = { reload.value += 1 },
                    onLogin = { nav.navigate("s03") },
                    onMarket = { navigateTab(nav, "s06") },
                    onGuest = { navigateTab(nav, "s15") },
                )
            ) return@KpnScreen
            // Anything other than Data draws nothing more here.
            val item = (state.value as? LoadState.Data)?.value ?: return@KpnScreen
            LazyColumn(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item { EditorialItemHeader(item) }
                item { EditorialItemSummary(item) }
                // staff2JsonText turns the item's original field into text, and the section is
                // added only when that text is not blank; draft and source_current follow the same
                // rule.
                val original = staff2JsonText(item.original)
                if (original.isNotBlank()) item { EditorialOriginal(original) }
                if (item.source_url.isNotBlank()) item { EditorialSourceUrl(item) }
                val draft = staff2JsonText(item.draft)
                if (draft.isNotBlank()) item { EditorialDraft(draft) }
                val current = staff2JsonText(item.source_current)
                if (current.isNotBlank()) item { EditorialSourceCurrent(current) }
                // The audit card appears only for a non-empty audit, and the sources card after it
                // is always last.
                if (item.audit.isNotEmpty()) item { EditorialAudit(item) }
                item { EditorialItemSources() }
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun EditorialItemHeader(item: EditorialItemDetail) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(item.entity_type.ifBlank { "editorial item" }, style = openDistLabel.copy(color = DeepRed))
            // With a blank name and id "12" this shows "Editorial item #12", and with both blank
            // it shows "Editorial item #?".
            Text(item.entity_name.ifBlank { "Editorial item #${item.id.ifBlank { "?" }}" }, style = kpnHeadline)
            // With Clip overflow, chips that do not fit the available space are cut off instead of
            // spilling out.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                overflow = FlowRowOverflow.Clip,
            ) {
                // Status is shown as it is, with no placeholder, unlike the two chips after it.
                Chip(item.status)
                Chip(item.provider.ifBlank { "provider?" })
                Chip(item.review_status.ifBlank { "review?" })
            }
        }
    }
}

@Composable
private fun EditorialItemSummary(item: EditorialItemDetail) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("Snapshot", style = kpnTitle)
            MbInfoRow("Entity id", item.entity_id)
            // Falls back from reviewed_at to reviewed_by. With both blank, the row reads "not
            // reviewed".
            MbInfoRow("Reviewed", item.reviewed_at.ifBlank { item.reviewed_by.ifBlank { "not reviewed" } })
            // Shows the first non-blank of the provider check, last update and generation times,
            // and otherwise "not checked".
            MbInfoRow("Updated", item.last_provider_check.ifBlank { item.last_updated.ifBlank { item.generated_at.ifBlank { "not checked" } } })
            // Notes get their own muted line only when they have text.
            if (item.quality_notes.isNotBlank()) {
                Text(item.quality_notes, style = kpnMuted)
            }
        }
    }
}
