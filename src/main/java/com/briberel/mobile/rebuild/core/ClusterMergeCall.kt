/*
 * Stores a cluster id and merge body; invoking passes both to StaffRepository.api.clusterMerge,
 * and any exception it throws reaches the caller.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ClusterMergeRequest
import com.briberel.mobile.rebuild.data.ClusterMergeResponse

internal class ClusterMergeCall(private val id: Int, private val body: ClusterMergeRequest) {
    suspend operator fun invoke(): ClusterMergeResponse = StaffRepository.api.clusterMerge(id, body)
}
