/*
 * Shows the queue of pending sources awaiting staff approval and lets staff act on each one. The
 * screen initializes the staff repository with the client, then loads the pending queue in an
 * effect keyed on a reload counter. StateView handles the non-data states; otherwise the rows are
 * listed between a header and a footer. Every row shares the busy id, error and reload counter,
 * and gets a setter for each, so any row can change them. A bottom bar navigates to the add-source
 * screen.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.EditorialSourceRow
import com.briberel.mobile.rebuild.data.StaffResults
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf

/**
 * S197 — Approve a source.
 */
@Composable
fun Scr197ApproveSource(client: ApiClient, nav: NavHostController) {
    // Runs on every recomposition, ahead of the effect below that queries the repository.
    StaffRepository.ensureInit(client)

    val scope = rememberCoroutineScope()
    // Incrementing this counter restarts the effect at the LaunchedEffect, so going from 0 to 1
    // refetches the queue. Both the StateView retry callback and the rows (through setReloadKey)
    // change it.
    var reloadKey by remember { mutableStateOf(0) }
    // Starts as Loading so StateView shows its loading state until the first fetch finishes.
    var loadState by remember {
        mutableStateOf<LoadState<StaffResults<EditorialSourceRow>>>(LoadState.Loading)
    }
    // Shared by all rows through setBusyId and null at start.
    var busyId by remember { mutableStateOf<Int?>(null) }
    // Shown by ApproveSourceHeader and written by the rows through setError.
    var error by remember { mutableStateOf<String?>(null) }

    // Each new key value cancels any load still running and starts another one. Its result
    // replaces loadState as a whole.
    LaunchedEffect(reloadKey) {
        loadState = loadStateOf { StaffRepository.editSourceQueue(pending = true) }
    }

    KpnScreen(
        title = "Approve a source",
        onBack = { nav.popBackStack() },
        bottomBar = {
            Column(
                modifier = Modifier
                    .background(KpnColors.surface)
                    .fillMaxWidth(),
            ) {
                HorizontalDivider(thickness = 1.dp, color = KpnColors.border)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 30.dp),
                ) {
                    StaffPrimaryButton(
                        text = "Add source",
                        onClick = { nav.navigate("s206") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // StateView draws loading/error states and reports whether it handled the current state
            if (!StateView(
                    loadState,
                    { reloadKey++ },
                    { nav.navigate("s03") },
                    { nav.navigateTab("s06") },
                    { nav.navigateTab("s15") },
                )
            ) {
                // The as? cast yields null for any state other than Data, so nothing is drawn
                // below when StateView declines a state that carries no data.
                val d = loadState as? LoadState.Data
                val data = d?.value
                if (data != null) {
                    val sources = data.results

                    LazyColumn(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // The header is the first lazy item, so the error text scrolls together
                        // with the rows.
                        item { ApproveSourceHeader(error) }
                        items(sources) { source ->
                            ApproveSourceRow(
                                source = source,
                                nav = nav,
                                scope = scope,
                                client = client,
                                busyId = busyId,
                                reloadKey = reloadKey,
                                error = error,
                                setBusyId = { busyId = it },
                                setReloadKey = { reloadKey = it },
                                setError = { error = it },
                            )
                        }
                        // The footer follows the last row. With an empty results list, the header
                        // and footer still appear next to each other.
                        item { ApproveSourceFooter() }
                    }
                }
            }
        }
    }
}
