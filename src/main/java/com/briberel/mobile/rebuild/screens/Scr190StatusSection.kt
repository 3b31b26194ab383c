/*
 * Shows the status-change block of a promise desk detail: one chip per PromiseStatusOptions entry,
 * a note field, an error line and a success notice. A chip tap sets busy and launches
 * runPromiseStatusUpdate in the given scope. That call receives the shared state holders rather
 * than their current values, so it works on the same note, notice, busy, reloadKey and error state
 * the screen reads.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.PromiseDeskDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** "Change status" item of the promise desk detail list: status chips, a note field and the result messages. */
internal object Scr190StatusSection {
    /**
     * The opt-in is required because FlowRow is part of the experimental layout API.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun LazyItemScope.Content(
        detail: PromiseDeskDetail,
        scope: CoroutineScope,
        client: ApiClient,
        id: Int,
        busy: MutableState<Boolean>,
        statusNote: MutableState<String>,
        notice: MutableState<String?>,
        reloadKey: MutableState<Int>,
        error: MutableState<String?>,
    ) {
        SectionTitle("Change status")
        Spacer(Modifier.height(8.dp))
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each option splits into a status value and a label. A chip shows as selected when
            // detail.status equals that value, so it follows the loaded detail rather than the
            // last tap.
            PromiseStatusOptions.forEach { (value, label) ->
                FilterChip(
                    selected = detail.status == value,
                    onClick = {
                        busy.value = true
                        scope.launch {
                            // busy is set before the launch, so every chip is disabled once the
                            // screen recomposes. This keeps a second status update from starting
                            // while the first is still running.
                            runPromiseStatusUpdate(
                                client,
                                id,
                                value,
                                statusNote,
                                notice,
                                busy,
                                reloadKey,
                                error,
                            )
                        }
                    },
                    label = { Text(label) },
                    enabled = !busy.value,
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // statusNote is the same holder that is passed to runPromiseStatusUpdate, so the note
        // typed here is the one the update call sees.
        Staff2Field("Note", statusNote.value, { statusNote.value = it }, false)
        Staff2Error(error.value)
        // The notice is shown in green only when it is non-null.
        notice.value?.let { Text(it, color = KpnColors.green, style = MaterialTheme.typography.bodyMedium) }
    }
}
