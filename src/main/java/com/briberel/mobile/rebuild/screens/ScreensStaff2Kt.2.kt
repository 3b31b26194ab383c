/*
 * Shows an ICT admin console screen that fetches an overview from the API client and lays it out
 * as a scrolling list of sections. A remembered reload key drives a LaunchedEffect that loads the
 * data into a LoadState. StateView handles loading and error states and their navigation. Only a
 * Data result reaches the list, where each optional section appears only when its backing
 * collection or field is present.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import com.briberel.mobile.rebuild.data.IctOverview
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf

@Composable
fun Scr198IctOverview(client: ApiClient, nav: NavHostController) {
    // Runs on every recomposition, before the client is used by the effect below.
    StaffRepository.ensureInit(client)

    // Only the change in value matters: each increment, e.g. 0 to 1, restarts the effect.
    var reloadKey by remember { mutableStateOf(0) }
    // Starts as Loading, so the first frame shows StateView's loading view before any request
    // finishes.
    var state by remember { mutableStateOf<LoadState<IctOverview>>(LoadState.Loading) }

    // Reloads whenever the retry action bumps the key.
    LaunchedEffect(reloadKey) {
        // State is only assigned after the call returns, so during a retry the previous state
        // stays on screen until the new result arrives.
        state = loadStateOf { client.ictOverview() }
    }

    KpnScreen("ICT Admin Console", onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.padding(pad)) {
            // StateView renders loading/error states itself and reports whether it did.
            if (!StateView(
                    state = state,
                    onRetry = { reloadKey++ },
                    onSignIn = { nav.navigate("s03") },
                    onNotFound = { nav.navigateTab("s06") },
                    onNoPermission = { nav.navigateTab("s15") },
                )
            ) {
                // Copying the delegated state into a local val lets the `is` check smart-cast it.
                val current = state
                // Any state other than Data gives null, and then nothing is drawn below the
                // scaffold.
                val overview = if (current is LoadState.Data) current.value else null
                if (overview != null) {
                    LazyColumn(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // An empty item plus spacedBy gives a 12dp gap before the first section;
                        // the spacer at the end does the same after the last.
                        item { Spacer(Modifier) }

                        item {
                        IctOverviewStatsItem(overview).invoke(this)
                        }

                        // The same emptiness check also gates the articles chart further down, so
                        // an empty campaign_status_counts hides both.
                        if (overview.campaign_status_counts.isNotEmpty()) {
                            item {
                            IctArticlesByStatusItem(overview).invoke(this)
                            }
                        }

                        if (overview.opportunity_status_counts.isNotEmpty()) {
                            item {
                            opportunityStatusSection(overview)
                            }
                        }

                        // A null assignment omits the admin item entirely.
                        overview.assignment?.let { assignment ->
                            item {
                            IctAdminItem(assignment).invoke(this)
                            }
                        }

                        if (overview.campaign_status_counts.isNotEmpty()) {
                            item {
                            IctArticlesChartItem(overview).invoke(this)
                            }
                        }

                        if (overview.opportunity_status_counts.isNotEmpty()) {
                            item {
                            IctOpportunitiesChartItem(overview).invoke(this)
                            }
                        }

                        if (overview.change_history.isNotEmpty()) {
                            item {
                            changeHistorySection(overview)
                            }
                        }

                        item {
                        // The console title is passed along with the nav controller.
                        IctSectionEntries(nav, "ICT Admin Console")
                        }

                        item { Spacer(Modifier) }
                    }
                }
            }
        }
    }
}
