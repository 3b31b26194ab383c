/*
 * Sends an edit for id through StaffRepository.api, reusing the PromiseSaveRequest type that
 * creation takes and returning PromiseDetail.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.PromiseDetail
import com.briberel.mobile.rebuild.data.PromiseSaveRequest

internal suspend fun promiseDeskEdit(id: Int, body: PromiseSaveRequest): PromiseDetail =
    StaffRepository.api.promiseDeskEdit(id, body)
