/*
 * Passes id and body to StaffRepository.api.promiseCandidateDismiss and returns the resulting
 * PromiseCandidateRow as is, without catching errors.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.CandidateDismissRequest
import com.briberel.mobile.rebuild.data.PromiseCandidateRow

internal suspend fun promiseCandidateDismiss(id: Int, body: CandidateDismissRequest): PromiseCandidateRow =
    StaffRepository.api.promiseCandidateDismiss(id, body)
