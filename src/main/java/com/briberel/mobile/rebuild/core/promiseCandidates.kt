/*
 * Requests the candidate list for the given status from StaffRepository.api, passing status by
 * name.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.CandidateListResponse

internal suspend fun promiseCandidates(status: String): CandidateListResponse =
    StaffRepository.api.promiseCandidates(status = status)
