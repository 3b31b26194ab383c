/*
 * Forwards id and body to StaffRepository.api.promiseCandidateConfirm and returns its response
 * unchanged; any failure reaches the caller.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.CandidateConfirmRequest
import com.briberel.mobile.rebuild.data.CandidateConfirmResponse

internal suspend fun promiseCandidateConfirm(id: Int, body: CandidateConfirmRequest): CandidateConfirmResponse =
    StaffRepository.api.promiseCandidateConfirm(id, body)
