/*
 * Renders the "Change status" section of a project screen inside a lazy list: one chip per entry
 * of ProjectStatusOptions, a multi-line note field, then error and notice lines. The class keeps
 * no state of its own. The busy flag, note, notice, error and reload counter are MutableStates
 * passed in, so the caller owns them and can watch reloadKey to refetch. A chip tap launches
 * StaffRepository.updateProjectStatus on the given scope with the current note. Success clears the
 * note, posts a notice and bumps reloadKey, failure records the error, and busy is reset after
 * either result.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.ProjectManageDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal class ChangeStatusItem(
    private val detail: ProjectManageDetail,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val id: Int,
    private val busy: MutableState<Boolean>,
    private val statusNote: MutableState<String>,
    private val notice: MutableState<String?>,
    private val reloadKey: MutableState<Int>,
    private val error: MutableState<String?>,
) {
    /**
     * As an operator extension on LazyItemScope, an instance can be called like a function from
     * inside a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
    SectionTitle("Change status")
    Spacer(Modifier.height(8.dp))
    Text("Under way", color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Busy is set before launching, which makes every chip ignore taps until the request ends,
        // so only one update runs at a time.
        ProjectStatusOptions.forEach { (status, label) ->
            MbFilterChip(
                selected = detail.status == status,
                onClick = {
                    if (busy.value) return@MbFilterChip
                    busy.value = true
                    scope.launch {
                        // The note is read when the coroutine runs, so whatever is typed in the
                        // field at that moment goes with the request.
                        when (val r = StaffRepository.updateProjectStatus(client, id, status, statusNote.value)) {
                            is Result.Ok -> {
                                // Clearing the shared note also empties the field below, because
                                // that field reads the same state.
                                statusNote.value = ""
                                // The label comes from the status the server returned, not from
                                // the chip that was tapped.
                                notice.value = "Updated to ${StatusChipLabel(r.value.status)}."
                                // The incremented counter tells the caller to reload; for example
                                // 3 becomes 4.
                                reloadKey.value = reloadKey.value + 1
                            }
                            is Result.Err -> error.value = r.message
                        }
                        // This is reached after both the Ok and Err branches, which lets the chips
                        // accept taps again.
                        busy.value = false
                    }
                },
                label = { Text(label) },
            )
        }
    }
    Spacer(Modifier.height(8.dp))
    // Delegating the local to statusNote makes each edit write straight into the state the chip
    // handler sends.
    var note by statusNote
    Staff2Field("Note", note, { note = it }, singleLine = false)
    Staff2Error(error.value)
    // The success text appears only while notice is non-null.
    notice.value?.let { Text(it, color = KpnColors.green, style = MaterialTheme.typography.bodyMedium) }
}
}
