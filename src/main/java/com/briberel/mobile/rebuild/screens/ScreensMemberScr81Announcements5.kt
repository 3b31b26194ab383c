/*
 * Draws the member announcements screen: a title, a subtitle that depends on `canCreate`, and,
 * only for users who can create, a Received/Sent chip row that writes the chosen tab into the
 * shared `tabState`. All state lives in `MutableState` handles passed in from the caller, and this
 * code reads or mutates them. Below the header, `StateView` gets the current load state and
 * returns whether it handled it. When it did not, the results from the loaded page feed a list
 * followed by a footer. Retry only increments `reloadState`; no fetch happens here.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.AnnouncementDto
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import kotlinx.coroutines.CoroutineScope

/**
 * Holds navigation, scope, client and state handles so that `invoke` can be called with the
 * scaffold padding alone. `effectiveTab` is passed to the list, while the chips read and write
 * `tabState`.
 */
internal class ScreensMemberScr81Announcements5(
    private val nav: NavHostController,
    private val effectiveTab: String,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val canCreate: Boolean,
    private val tabState: MutableState<String>,
    private val loadState: MutableState<LoadState<Page<AnnouncementDto>>>,
    private val reloadState: MutableState<Int>,
    private val readIds: MutableState<Set<Int>>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
                Column(Modifier.padding(padding)) {
                    Column(
                        Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Spacer(Modifier.height(8.dp))
                        MbTitle("Announcements")
                        Spacer(Modifier.height(4.dp))
                        Text(
                            if (canCreate) "Received and sent." else "Announcements sent to you.",
                            color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium,
                        )
                        // Users who cannot create never see the chips, so `tabState` cannot be
                        // changed from this screen for them.
                        if (canCreate) {
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // Selection compares `tabState.value` to these exact labels, so a
                                // stored tab value of any other text leaves no chip selected.
                                items(listOf("Received", "Sent")) { t ->
                                    MbFilterChip(
                                        tabState.value == t,
                                        { Scr81AnnouncementsSelectTab(t, tabState) },
                                        { Scr81AnnouncementsChipLabel(t) },
                                    )
                                }
                            }
                        }
                        Spacer(Modifier.height(4.dp))
                    }
                    // The list is drawn only when StateView did not take over the screen
                    if (!StateView(
                            loadState.value,
                            onRetry = { reloadState.value += 1 },
                            onSignIn = { nav.navigate("s03") },
                            onNotFound = { nav.navigateTab("s06") },
                            onNoPermission = { nav.navigateTab("s15") },
                        )
                    ) {
                        // Any state other than `LoadState.Data` that `StateView` let through, or a
                        // null `results`, becomes an empty list, so only the footer is drawn.
                        val list = (loadState.value as? LoadState.Data<Page<AnnouncementDto>>)?.value?.results
                            ?: emptyList()
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
                                .weight(1f),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // A single lazy item receives the whole list, so rows are not composed
                            // one by one. The item is left out when the list is empty.
                            if (list.isNotEmpty()) item {
                                Scr81AnnouncementsItem(list, effectiveTab, scope, client, readIds)
                            }
                            // The footer is added in every case, even when there are no
                            // announcements.
                            item { Scr81AnnouncementsFooter() }
                        }
                    }
                }
    }
}
