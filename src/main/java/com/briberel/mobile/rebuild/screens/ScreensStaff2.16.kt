/*
 * Shows a staff screen that fetches ICT intelligence data through the API client and lays it out
 * as a scrolling list of sections. A load state is kept across recompositions, filled by an effect
 * tied to a reload counter, and handed to StateView, which handles the states other than loaded
 * data. Retry bumps the counter to fetch again.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IctIntelligence
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf

@Composable
fun Scr201IctEditorialIntel(client: ApiClient, nav: NavHostController) {
    // Runs on every recomposition, before the fetch below is launched.
    StaffRepository.ensureInit(client)
    // Each increment restarts the effect keyed on it, e.g. 0 to 1 on retry triggers a second
    // fetch.
    var reloadKey by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<IctIntelligence>>(LoadState.Loading) }
    // The whole fetch result, success or failure, replaces the state.
    LaunchedEffect(reloadKey) { state = loadStateOf { client.fetchIctIntelligence() } }

    KpnScreen("Editorial & intelligence", onBack = { nav.popBackStack() }) {
        Column(Modifier.padding(it)) {
            // StateView returns true when it has handled the current state itself
            val ok = StateView(state, onRetry = { reloadKey++ }, onSignIn = { nav.navigate("s03") },
                onNotFound = { nav.navigateTab("s06") }, onNoPermission = { nav.navigateTab("s15") })
            if (!ok) {
                // The safe cast yields null for any non-Data state, so nothing is drawn then.
                val intel = (state as? LoadState.Data)?.value
                if (intel != null) {
                    LazyColumn(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        item { intelHeader() }
                        item { IntelligenceStatsSection(intel) }
                        // Each optional section is skipped when its list is empty.
                        if (intel.editorial_item_states.isNotEmpty()) item { EditorialItemsSection(intel)(this) }
                        if (intel.source_health_summary.isNotEmpty()) item { SourceHealthSection(intel)(this) }
                        // The same summary check gates both the health section and its chart.
                        if (intel.source_health_summary.isNotEmpty()) item { SourceHealthChart(intel)(this) }
                        if (intel.editorial_item_states.isNotEmpty()) item { editorialItemDetails(intel) }
                        if (intel.collection_runs.isNotEmpty()) item { CollectionRunsSection(intel)(this) }
                        // Entries and footer are shown whatever the data holds.
                        item { EditorialIntelEntries(nav)(this) }
                        item { footerNote() }
                    }
                }
            }
        }
    }
}
