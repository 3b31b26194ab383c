/*
 * Renders a review list of community reports from Compose state holders that are created and owned
 * outside this class, so the class keeps no state of its own. The load state goes first to
 * StateView, which handles loading and failures. Retry increments the reload counter, and sign-in,
 * not-found and no-permission each navigate to a fixed route. Once data is present, the reports
 * are filtered by the selected tab and shown in a lazy list: filter tabs at the top, an
 * empty-state card when nothing matches, one clickable card per report, and a message footer. Card
 * clicks pass the report and the action, info-status, notes and selection states to
 * ReportActionClick.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

// ─────────────────────────────────────────────────────────────────────────────
// S79 — COMMUNITY REPORTS REVIEW
// ─────────────────────────────────────────────────────────────────────────────
internal class Scr79CommunityReportsReviewContent(
    private val nav: NavHostController,
    private val stateDelegate: androidx.compose.runtime.MutableState<LoadState<com.briberel.mobile.data.Page<com.briberel.mobile.data.CommunityReport>>>,
    private val reloadDelegate: androidx.compose.runtime.MutableState<Int>,
    private val tabDelegate: androidx.compose.runtime.MutableState<String>,
    private val actionDelegate: androidx.compose.runtime.MutableState<String>,
    private val infoStatusDelegate: androidx.compose.runtime.MutableState<String>,
    private val internalNotesDelegate: androidx.compose.runtime.MutableState<String>,
    private val selectedDelegate: androidx.compose.runtime.MutableState<com.briberel.mobile.data.CommunityReport?>,
    private val messageDelegate: androidx.compose.runtime.MutableState<String?>,
    private val messageIsErrorDelegate: androidx.compose.runtime.MutableState<Boolean>,
) {
    /**
     * Being an operator invoke, an instance can be called like a composable function. The scaffold
     * padding is applied once to the outer Column.
     */
    @Composable
    operator fun invoke(
        padding: androidx.compose.foundation.layout.PaddingValues,
    ) {
        // These are plain aliases to the same MutableState objects. The .value reads happen later,
        // inside composition, so writes from the callbacks trigger recomposition.
        val loadStateState = stateDelegate
        val reloadCountState = reloadDelegate
        val selectedTabState = tabDelegate
        val actionState = actionDelegate
        val infoStatusState = infoStatusDelegate
        val internalNotesState = internalNotesDelegate
        val selectedReportState = selectedDelegate
        val messageState = messageDelegate
        val messageIsErrorState = messageIsErrorDelegate

        Column(
            modifier = Modifier.padding(padding)
        ) {
            // StateView returns true when it has rendered a loading or error state itself.
            if (!StateView(
                    state = loadStateState.value,
                    onRetry = { reloadCountState.value = reloadCountState.value + 1 },
                    onSignIn = { nav.navigate("s03") },
                    onNotFound = { nav.navigateTab("s06") },
                    onNoPermission = { nav.navigateTab("s15") }
                )
            ) {
                // Any state that is not Data, or a page whose results are null, gives an empty
                // list, and the screen then shows only the tabs, the empty card and the footer.
                // Status matching ignores case, so "pending" and "Pending" both count as PENDING.
                val reports = (loadStateState.value as? LoadState.Data)?.value?.results.orEmpty()
                // Any tab other than the two named ones shows pending reports.
                val filtered = when (selectedTabState.value) {
                    "Under review" -> reports.filter { it.status.equals("UNDER_REVIEW", true) }
                    "Escalated" -> reports.filter { it.status.equals("ESCALATED", true) }
                    else -> reports.filter { it.status.equals("PENDING", true) }
                }

                androidx.compose.foundation.lazy.LazyColumn(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp)
                ) {
                    // Selecting a tab writes the shared tab state; on the next composition
                    // filtered is recomputed from the same reports without reloading.
                    item {
                        com.briberel.mobile.rebuild.screens.ReportFilterTabs(
                            selected = selectedTabState.value,
                            onSelect = { selectedTabState.value = it }
                        )
                    }
                    // This card appears only when loaded reports exist but none match the current
                    // tab, or when there are none at all; the tabs and footer stay visible either
                    // way.
                    if (filtered.isEmpty()) {
                        item {
                            KpnCard {
                                Text(
                                    "No reports.",
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        }
                    }
                    // Keying by id keeps each row's identity stable when the filter changes;
                    // Compose requires these keys to be unique within the list. ReportActionClick
                    // may return null, in which case the click does nothing.
                    items(filtered, key = { it.id }) { report ->
                        KpnCard(
                            onClick = {
                                com.briberel.mobile.rebuild.screens.ReportActionClick(
                                    report = report,
                                    actionState = actionState,
                                    infoStatusState = infoStatusState,
                                    internalNotesState = internalNotesState,
                                    selectedReportState = selectedReportState,
                                )?.invoke()
                            }
                        ) {
                            com.briberel.mobile.rebuild.screens.ReportCardContent(
                                report = report
                            )
                        }
                    }

                    // The footer is always the last item, so messages written to the message and
                    // error-flag states show below the reports even when the list is empty.
                    item {
                        com.briberel.mobile.rebuild.screens.ReportFooter(
                            messageState = messageState,
                            messageIsErrorState = messageIsErrorState,
                        )
                    }
                }
            }
        }
    }
}
