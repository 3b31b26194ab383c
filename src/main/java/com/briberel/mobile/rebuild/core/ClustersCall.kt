/*
 * Takes no arguments; invoking it returns the Page of ClusterRow from
 * StaffRepository.api.clusters.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.ClusterRow

internal class ClustersCall {
    suspend operator fun invoke(): Page<ClusterRow> = StaffRepository.api.clusters()
}
