/*
 * Draws the detail screen for one security incident inside a Column, reading from and writing to
 * MutableState holders passed in by the caller. StateView handles every state other than loaded
 * data, and the incident sections appear only once data is present. The action and redact sections
 * share busy, error and reloadKey with this screen, so a retry here or a change made in those
 * sections increments the same reload counter.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.SecurityIncidentRow
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import kotlinx.coroutines.CoroutineScope

class IncidentDetailContent(
    private val nav: NavHostController,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val id: Int,
    private val state: MutableState<LoadState<SecurityIncidentRow>>,
    private val reloadKey: MutableState<Int>,
    private val claimLabel: MutableState<String>,
    private val claimCount: MutableState<String>,
    private val claimSource: MutableState<String>,
    private val claimUrl: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String>,
    private val notice: MutableState<String>,
    private val redactPassage: MutableState<String>,
    private val showRedact: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(Modifier.padding(padding)) {
        // When StateView returns true it has drawn a non-data state, so return@Column skips the
        // rest. Retry increments reloadKey. "s03" uses plain navigate, while "s06" and "s15" use
        // navigateTab.
        if (StateView(state.value, onRetry = { reloadKey.value = reloadKey.value + 1 }, onViewRequests = { nav.navigate("s03") }, onManageProjects = { nav.navigateTab("s06") }, onMessages = { nav.navigateTab("s15") })) return@Column
        // If StateView drew nothing but the state still isn't Data, the screen stays empty instead
        // of failing.
        val incident = (state.value as? LoadState.Data)?.value ?: return@Column
        LazyColumn(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { IncidentDetailSummary(incident) }
            item { IncidentDetailHeader(incident) }
            // Structured claims take priority, and claims_lines are shown only when claims is
            // empty; for example, 0 claims and 3 lines give three ClaimLineRows.
            if (incident.claims.isNotEmpty()) {
                items(incident.claims.size) { index -> ClaimRow(incident.claims[index]) }
            } else {
                items(incident.claims_lines.size) { index -> ClaimLineRow(incident.claims_lines[index]) }
            }
            item {
                IncidentActions(
                    scope, client, id,
                    claimLabel, claimCount, claimSource,
                    claimUrl,
                    busy, reloadKey, error,
                )
            }
            item {
                IncidentRedactSection(incident, scope, client, id, busy, reloadKey, error, notice)
            }
            // Working notes appear only when they contain non-whitespace text. This section
            // receives redactPassage and showRedact, which redactIncident later reads and clears.
            if (incident.working_notes.isNotBlank()) {
                item {
                    IncidentWorkingNotes(incident, redactPassage, busy, showRedact)
                }
            }
            // spacedBy only adds gaps between items, so this empty item leaves one more 12dp gap
            // after the last section.
            item { }
        }
        }
    }
}
