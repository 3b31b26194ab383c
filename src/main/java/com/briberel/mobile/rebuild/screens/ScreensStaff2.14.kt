/*
 * Shows the member-system screen. It prepares the staff repository with the client, then loads
 * member data in a coroutine keyed on a reload counter. The result goes to StateView along with
 * callbacks for retry, sign-in, not-found and no-permission. Once data is present, the list shows
 * an overview, filters, chart and section cards (each only when its bar list is non-empty), and
 * recent members narrowed by the chosen status.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IctMembers
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf

@Composable
fun Scr199IctMembers(client: ApiClient, nav: NavHostController) {
    // Runs on every recomposition, ahead of the load below.
    StaffRepository.ensureInit(client)
    var statusFilter by remember { mutableStateOf<String?>(null) }
    // Bumping this counter restarts the LaunchedEffect, so retry re-runs the load; one retry tap
    // takes it from 0 to 1.
    var reloadKey by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<IctMembers>>(LoadState.Loading) }
    LaunchedEffect(reloadKey) { // loader is a suspend fun, so we call it inside a coroutine
        state = loadStateOf { StaffRepository.ictMembers(client) }
    }
    KpnScreen(
        title = "Member system",
        onBack = { nav.popBackStack() }
    ) { pad ->
        Column(Modifier.padding(pad)) {
            // A true result from StateView ends the body here, so nothing below renders for that
            // state.
            if (StateView(state, onRetry = { reloadKey++ },
                onSignIn = { nav.navigate("s03") },
                onNotFound = { nav.navigateTab("s06") }, onNoPermission = { nav.navigateTab("s15") })) return@KpnScreen
            // Any state other than Data also ends the body, so data is non-null from here on.
            val data = (state as? LoadState.Data<IctMembers>)?.value ?: return@KpnScreen
            // A null filter keeps every row; otherwise status must match exactly, so "active"
            // keeps "active" but not "Active".
            val filteredRecent = data.recent_members.filter { statusFilter == null || it.status == statusFilter }
            LazyColumn(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item { ictMembersOverview(data) }
                // The callback stores whatever value the filters pass, which recomputes
                // filteredRecent on the next recomposition.
                item { ictMembersFilters(data, statusFilter) { statusFilter = it } }
                // An empty bar list hides both the chart card and the section that depend on it.
                if (data.member_status_bars.isNotEmpty()) item { Scr199IctMembersStatusPieCard(data) }
                if (data.member_zone_bars.isNotEmpty()) item { Scr199IctMembersZoneBarCard(data) }
                if (data.member_status_bars.isNotEmpty()) item { Scr199IctMembersStatusSection(data) }
                if (data.member_zone_bars.isNotEmpty()) item { Scr199IctMembersZoneSection(data) }
                item { Text("Recent members", color = KpnColors.ink, fontSize = 13.sp, fontWeight = FontWeight.Bold) }
                // An empty filtered list leaves only the heading above.
                items(filteredRecent) { row ->
                    MemberCard(row = row)
                }
                item { MemberSystemItem(nav) }
                item { Spacer(Modifier.height(20.dp)) }
            }
        }
    }
}
