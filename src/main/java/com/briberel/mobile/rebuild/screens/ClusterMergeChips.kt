/*
 * Draws one chip per merge candidate in a flow row and toggles the shared target id on tap, so at
 * most one candidate is selected.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.briberel.mobile.rebuild.data.ClusterRow

/* The merge target picker: one chip per candidate; tapping the selected chip clears the choice. */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal class ClusterMergeChips(
    private val mergeTargets: MutableState<List<ClusterRow>>,
    private val mergeTargetId: MutableState<Int?>,
) {
    @Composable
    operator fun FlowRowScope.invoke() {
        for (t in mergeTargets.value) {
            val sel = mergeTargetId.value == t.id
            // The remembered lambda reads the current id when tapped rather than the captured sel,
            // so a stale recomposition cannot mis-toggle.
            val click = remember(t) {
                {
                    val cur = mergeTargetId.value
                    mergeTargetId.value = if (cur == t.id) null else t.id
                }
            }
            MbFilterChip(selected = sel, onClick = click, label = { ClusterChipLabel(t) })
        }
    }
}
