/*
 * Renders the action controls of a cluster detail lazy item. These are an error line, a green
 * notice, a Split button and a button that opens the desk. When merge targets exist, it also shows
 * chips to pick a target and a merge button. The caller owns every piece of state as a
 * MutableState. Each action button sets busy before it launches work in the given scope. That work
 * (runSplit or ClusterMergeAction) also receives notice, error, busy and reloadKey, so it can
 * report its result and update that shared state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.ClusterDetail
import com.briberel.mobile.rebuild.data.ClusterRow
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal class ClusterDetailActionsItem(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val id: Int,
    private val error: MutableState<String?>,
    private val notice: MutableState<String?>,
    private val controller: NavHostController,
    private val detail: ClusterDetail,
    private val selectedItems: MutableState<Set<Int>>,
    private val busy: MutableState<Boolean>,
    private val reloadKey: MutableState<Int>,
    private val mergeTargets: MutableState<List<ClusterRow>>,
    private val mergeTargetId: MutableState<Int?>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Staff2Error(error.value)
        // The notice appears only while its value is non-null. It sits under the error line and
        // adds its own 8dp gap.
        notice.value?.let { msg ->
            Text(msg, color = KpnColors.green, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(8.dp))
        }

        // === Split, seed the desk ===
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Split is enabled only when at least one item is selected and no action is running.
            // busy is set synchronously before the coroutine starts, so the button disables on the
            // next recomposition.
            StaffSecondaryButton(
                text = "Split",
                onClick = {
                    busy.value = true
                    scope.launch {
                        // runSplit gets the selection together with the shared notice, busy,
                        // reloadKey and error states.
                        runSplit(
                            client, id, selectedItems, notice, busy, reloadKey, error,
                        )
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = selectedItems.value.isNotEmpty() && !busy.value,
            )
            // This button has no enabled condition, so it stays usable while busy. The safe calls
            // skip storing the ref when there is no current back stack entry, but navigation to
            // R.s163(detail.id) still happens.
            StaffPrimaryButton(
                text = "Open on the desk",
                onClick = {
                    // Leave the unit ref in the current entry's saved state,
                    // then open the desk.
                    controller.currentBackStackEntry?.savedStateHandle
                        ?.set("unit_ref", detail.ref)
                    controller.navigate(R.s163(detail.id))
                },
                modifier = Modifier.weight(1f),
            )
        }

        // === Merge a cluster into this one ===
        if (mergeTargets.value.isNotEmpty()) {
            // This whole merge section, including the button, is left out whenever mergeTargets is
            // empty.
            Spacer(Modifier.height(12.dp))
            SectionTitle("Merge into this cluster")
            Spacer(Modifier.height(4.dp))
            Text(
                "Pick the cluster to merge into this one, as on the desk detail.",
                color = KpnColors.muted,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(8.dp))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chips read and write mergeTargetId. Picking one enables the merge button
                // below.
                with(ClusterMergeChips(mergeTargets, mergeTargetId)) { invoke() }
            }
            Spacer(Modifier.height(8.dp))
            // The click returns early when no target is chosen. Otherwise it marks busy and clears
            // the old error before launching. ClusterMergeAction is built with this cluster's id
            // and the chosen targetId, then invoked at once inside the coroutine.
            StaffPrimaryButton(
                text = "Merge selected cluster",
                onClick = {
                    val targetId = mergeTargetId.value ?: return@StaffPrimaryButton
                    busy.value = true
                    error.value = null
                    scope.launch {
                        ClusterMergeAction(
                            client, id, targetId, notice, mergeTargetId,
                            busy, reloadKey, error,
                        )()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = mergeTargetId.value != null && !busy.value,
            )
        }
    }
}
