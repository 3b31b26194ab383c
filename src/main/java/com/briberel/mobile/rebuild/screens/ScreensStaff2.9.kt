/*
 * Shows a staff screen that loads a radar response on first composition and again on each retry,
 * then lists unlinked approved events, reports and, when there are any, published articles as
 * cards. Scr193Radar sets up StaffRepository with the client, keeps the load result in a
 * LoadState, and leaves non-data states and their navigation to StateView. The dash helper fills
 * blank optional fields on the cards.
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
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.RadarResponse
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf

@Composable
fun Scr193Radar(client: ApiClient, nav: NavHostController) {
    // This runs on every recomposition, before the effect below calls loadRadar.
    StaffRepository.ensureInit(client)
    // The value is never read; incrementing it only changes the LaunchedEffect key, which is how
    // Retry triggers a reload.
    var reloadKey by remember { mutableStateOf(0) }
    // Held with remember so it survives recomposition, and starts as Loading until the first load
    // assigns a result.
    var state by remember { mutableStateOf<LoadState<RadarResponse>>(LoadState.Loading) }
    // A new reloadKey cancels any load still running and starts another, whose result then
    // replaces state.
    LaunchedEffect(reloadKey) { state = loadStateOf { StaffRepository.loadRadar(client) } }
    KpnScreen(title = "Community Radar", onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.padding(pad)) {
            // The list is drawn only when StateView returns false. Its callbacks send sign-in to
            // s03 and route not-found and no-permission to the s06 and s15 tabs.
            if (!StateView(state, onRetry = { reloadKey++ }, onSignIn = { nav.navigate("s03") },
                    onNotFound = { nav.navigateTab("s06") }, onNoPermission = { nav.navigateTab("s15") })) {
    // If state is anything but Data, the Column ends here and draws nothing more, even though
    // StateView returned false.
    val data = (state as? LoadState.Data)?.value ?: return@Column
                LazyColumn(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    item { Spacer(Modifier.height(4.dp)) }
                    item { Text("Unlinked Approved", fontWeight = FontWeight.Bold) }
    items(data.unlinked_approved) { r ->
                        KpnCard {
                            MbInfoRow("Event", r.event_id)
                            // Severity is shown out of five, so a severity of 3 reads "3 / 5".
                            MbInfoRow("Severity", "${r.severity} / 5")
                            MbInfoRow("Chunks", "${r.chunks}")
                            MbInfoRow("Cluster", dash(r.cluster))
                        }
                    }
                    item { Text("Reports", fontWeight = FontWeight.Bold) }
    items(data.reports) { r ->
                        KpnCard {
                            Text(r.title, fontWeight = FontWeight.Bold)
                            MbInfoRow("Reporter", dash(r.reporter))
                            MbInfoRow("Category", dash(r.category))
                            MbInfoRow("Reports", "${r.report_count}")
                            MbInfoRow("Cluster", dash(r.cluster))
                        }
                    }
                    // This section drops its header as well as its cards when the list is empty,
                    // while the two sections above always show their headers.
                    if (data.published_articles.isNotEmpty()) {
                        item { Text("Published Articles", fontWeight = FontWeight.Bold) }
    items(data.published_articles) { a ->
                            // The card opens the published story (s08) by the slug that articles
                            // gives for its id.
                            KpnCard(onClick = { data.articles.firstOrNull { it.id == a.id }?.let { nav.navigate(R.s08(it.slug)) } }) {
                                Text(a.title, fontWeight = FontWeight.Bold)
                                MbInfoRow("Event", a.event_id)
                                MbInfoRow("Category", dash(a.category))
                                MbInfoRow("Location", dash(a.location))
                            }
                        }
                    }
                    // Adds space below the last card so the list does not end flush against it.
                    item { Spacer(Modifier.height(24.dp)) }
                }
            }
        }
    }
}

/** A blank or missing value shows as "-". */
private fun dash(value: String?): String = value?.ifBlank { null } ?: "-"
