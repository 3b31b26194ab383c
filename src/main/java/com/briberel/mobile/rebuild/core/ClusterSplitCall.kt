/*
 * Stores a cluster id and split body; invoking passes both to StaffRepository.api.clusterSplit and
 * returns its response unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ClusterSplitRequest
import com.briberel.mobile.rebuild.data.ClusterSplitResponse

internal class ClusterSplitCall(private val id: Int, private val body: ClusterSplitRequest) {
    suspend operator fun invoke(): ClusterSplitResponse = StaffRepository.api.clusterSplit(id, body)
}
