/*
 * Renders the scrolling body of a report detail screen: the report item first, then a notes field
 * with Flag and Reject buttons for reviewers, then a status message at the bottom. All screen
 * state lives in MutableState holders owned by the caller, so this composable only reads and
 * writes the caller's values and recomposes when they change. Each button sets the busy flag, then
 * launches flagReport or rejectReport in the given scope. It passes the same notes, reload,
 * message, messageIsError and busy holders, so results come back through those shared values.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.LoadState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun Scr74ReportDetailContent(
    padding: PaddingValues,
    nav: NavHostController,
    report: ReportItem,
    canReview: Boolean,
    scope: CoroutineScope,
    client: ApiClient,
    reportId: Int,
    state: MutableState<LoadState<ReportItem>>,
    reload: MutableState<Int>,
    notes: MutableState<String>,
    busy: MutableState<Boolean>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
) {
    LazyColumn(
        Modifier.padding(padding).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            // The detail item gets the shared load state and reload counter as well as the already
            // loaded report, so it works on the same values the review actions use.
            Scr74ReportDetailItem(nav, report, state, reload)
        }
        // Review controls are only shown to users allowed to review
        if (canReview) {
            item {
                Column {
                    Text(
                        "Review notes",
                        color = KpnColors.muted,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Spacer(Modifier.height(6.dp))
                    // Each edit is written straight back into notes, so a button sends whatever
                    // text is in the field at the moment of the click, including an empty string
                    // if nothing was typed.
                    OutlinedTextField(
                        notes.value,
                        { notes.value = it },
                        Modifier.fillMaxWidth(),
                        minLines = 3,
                    )
                }
                Row(
                    Modifier.padding(top = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    KpnSecondaryButton(
                        "Flag",
                        {
                            // Busy is set on the click itself, before the coroutine starts, so
                            // both buttons recompose as disabled while the request runs.
                            // Re-enabling them depends on the launched call, which receives the
                            // same busy holder.
                            busy.value = true
                            scope.launch {
                                flagReport(
                                    client,
                                    reportId,
                                    notes,
                                    reload,
                                    message,
                                    messageIsError,
                                    busy,
                                )
                            }
                        },
                        enabled = !busy.value,
                    )
                    KpnSecondaryButton(
                        "Reject",
                        {
                            // Flag and Reject read one shared busy flag, so starting either action
                            // also disables the other one until busy is cleared.
                            busy.value = true
                            scope.launch {
                                rejectReport(
                                    client,
                                    reportId,
                                    notes,
                                    reload,
                                    message,
                                    messageIsError,
                                    busy,
                                )
                            }
                        },
                        enabled = !busy.value,
                        red = true,
                    )
                }
            }
        }
        item {
            // The message sits outside the canReview branch, so it is rendered for every user. It
            // shows whatever text and error flag the review calls or other code last stored.
            MbMessage(message.value, messageIsError.value)
            Spacer(Modifier.height(16.dp))
        }
    }
}
