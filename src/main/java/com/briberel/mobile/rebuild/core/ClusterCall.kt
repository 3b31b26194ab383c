/*
 * Invoking it fetches the ClusterDetail for the stored id through StaffRepository.api.cluster.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ClusterDetail

internal class ClusterCall(private val id: Int) {
    suspend operator fun invoke(): ClusterDetail = StaffRepository.api.cluster(id)
}
