/*
 * Sends a merge request for this cluster and the chosen other cluster, then writes the outcome
 * into shared Compose state. On success it sets a notice with the merged title, clears the picked
 * target and bumps the reload key. On failure it stores the error message.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.ClusterMergeRequest

/* Merge this cluster with the chosen target, then trigger a reload. */
internal class ClusterMergeAction(
    private val client: ApiClient,
    private val id: Int,
    private val other: Int,
    private val notice: MutableState<String?>,
    private val mergeTargetId: MutableState<Int?>,
    private val busy: MutableState<Boolean>,
    private val reloadKey: MutableState<Int>,
    private val error: MutableState<String?>,
) {
    suspend operator fun invoke() {
        when (val r = StaffRepository.clusterMerge(client, id, ClusterMergeRequest(other))) {
            is Result.Ok -> {
                notice.value = "Merged: " + r.value.title
                mergeTargetId.value = null
                busy.value = false
                // Bumping the key (for example from 3 to 4) gives observers keyed on it a new
                // value to react to.
                reloadKey.value++
            }
            is Result.Err -> {
                error.value = r.message
                // busy is reset on both outcomes, so neither result leaves it set.
                busy.value = false
            }
        }
    }
}
