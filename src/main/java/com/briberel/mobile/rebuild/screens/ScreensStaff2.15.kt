/*
 * Shows a screen that lists leadership roles loaded through StaffRepository, with a checkbox that
 * narrows the list to vacant roles. The repository is initialised with the client on every
 * composition, before the load runs. The result is kept in a LoadState. StateView handles the
 * non-data states, and its callbacks either navigate or raise a reload counter that restarts the
 * load. Filtering runs during composition, so toggling the checkbox redraws the list without
 * fetching again.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IctLeadershipRow
import com.briberel.mobile.rebuild.data.StaffResults
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf

@Composable
fun Scr200IctLeadership(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    // When true, only roles without holders are listed.
    var vacantOnly by remember { mutableStateOf(false) }
    // Counter whose only job is to be the LaunchedEffect key: each increment, such as 0 to 1 on
    // retry, cancels and reruns the load.
    var reload by remember { mutableStateOf(0) }
    var data by remember {
        mutableStateOf<LoadState<StaffResults<IctLeadershipRow>>>(LoadState.Loading)
    }
    // Runs on first composition and again whenever reload changes, replacing data with the outcome
    // of the repository call.
    LaunchedEffect(reload) {
        data = loadStateOf { StaffRepository.ictLeadership(client) }
    }
    KpnScreen(title = "Leadership & roles", onBack = { nav.popBackStack() }) { padding ->
        Column(Modifier.padding(padding)) {
            // When StateView returns true, the Column stops here and neither the list nor the
            // checkbox is drawn.
            if (StateView(data, onRetry = { reload += 1 }, onSignIn = { nav.navigate("s03") }, onNotFound = { nav.navigateTab("s06") }, onNoPermission = { nav.navigateTab("s15") })) return@Column
            // Any state other than Data also ends the Column without drawing anything.
            val value = (data as? LoadState.Data)?.value ?: return@Column
            // With vacantOnly off every row is kept; with it on, rows whose holders are [A] and []
            // reduce to just the second.
            val results = value.results
                .filterNot { vacantOnly && it.holders.isNotEmpty() }
            LazyColumn(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                item { Spacer(Modifier) }
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(vacantOnly, { vacantOnly = it })
                        Text("Vacant roles only", style = MaterialTheme.typography.bodySmall)
                    }
                }
                // Drawn from the filtered list, so with vacantOnly on and no empty holders, no
                // cards appear between the checkbox and the entries section.
                items(results) { row ->
                    KpnCard { IctLeadershipCardBody(row) }
                }
                item { IctEntriesSection(nav) }
                item { Spacer(Modifier.height(24.dp)) }
            }
        }
    }
}
