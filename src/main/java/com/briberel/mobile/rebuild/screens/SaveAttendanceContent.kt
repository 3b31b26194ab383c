/*
 * Shows an optional status message above a full-width button that saves the attendance for event
 * id. A click takes the currently loaded records, overlays the local edits keyed by attendee, and
 * posts them through the API client in a coroutine on the given scope. Four shared states tie this
 * to the rest of the screen. The saving flag disables the button while the job runs, and message
 * receives either "Saved." or the error text. The reloadKey counter is bumped only after a
 * successful save.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.AttendanceRequest
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Scr85 — [ColumnScope] invoke (Save attendance) */
class SaveAttendanceContent(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val id: Int,
    private val message: MutableState<String?>,
    private val saving: MutableState<Boolean>,
    private val state: MutableState<LoadState<AttendanceData>>,
    private val edits: MutableState<Map<Int, Boolean>>,
    private val reloadKey: MutableState<Int>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // When message is null, neither the text nor its 8dp spacer is shown.
        val text = message.value
        if (text != null) {
            Text(
                    text,
                    color = KpnColors.muted,
                    style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The click lambda is remembered only against scope, client and id. It reads state, edits
        // and saving through their MutableState holders when it runs, so it always sees current
        // values without being rebuilt.
        KpnButton(
                text = "Save attendance",
                onClick = remember(scope, client, id) {
                    {
                        // The loaded data is taken at click time and handed to the save job
                        val current = state.value as? LoadState.Data<AttendanceData>
                        // If the state is not LoadState.Data, for example while loading or after a
                        // load error, the click does nothing and saving stays false.
                        if (current != null) {
                            // Saving is set before launching, so the button disables on the next
                            // recomposition before the request completes.
                            saving.value = true
                            scope.launch {
                                // Records without a local edit keep their current present flag
                                val itemsRequest: List<AttendanceRecord> =
                                        current.value
                                                .records
                                                .map<AttendanceRecord, AttendanceRecord>(
                                                        object :
                                                                Function1<
                                                                        AttendanceRecord,
                                                                        AttendanceRecord> {
                                                            override fun invoke(
                                                                    it: AttendanceRecord
                                                            ): AttendanceRecord {
                                                                // For example, with edits {7 to true}, the record
                                                                // for attendee 7 with present=false is sent with
                                                                // present=true, while every other record is sent
                                                                // unchanged.
                                                                return it.copy(
                                                                        present =
                                                                                (edits.value
                                                                                        .get(
                                                                                                it.attendee
                                                                                        )
                                                                                        ?: it.present)
                                                                )
                                                            }
                                                        }
                                                )
                                // The request is wrapped in client.safe, and its outcome is
                                // matched below as Result.Ok or Result.Err.
                                val res =
                                        client.safe {
                                            client.api.attendance(
                                                    id,
                                                    AttendanceRequest(itemsRequest)
                                            )
                                        }
                                when (res) {
                                    is Result.Ok -> {
                                        message.value = "Saved."
                                        // On success the counter goes up by one, for example 3 to
                                        // 4. The edits map is left unchanged here.
                                        reloadKey.value = reloadKey.value + 1
                                    }
                                    is Result.Err -> {
                                        // On failure the error's message replaces any earlier
                                        // status text.
                                        message.value = res.message
                                    }
                                }
                                // Saving is cleared after either branch, so the button re-enables
                                // whether the save succeeded or failed.
                                saving.value = false
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !saving.value
        )
    }
}
