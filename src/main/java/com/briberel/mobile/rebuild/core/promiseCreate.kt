/*
 * Suspends on StaffRepository.api.promiseCreate with the save request and returns the
 * PromiseDetail it yields unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.PromiseDetail
import com.briberel.mobile.rebuild.data.PromiseSaveRequest

internal suspend fun promiseCreate(body: PromiseSaveRequest): PromiseDetail =
    StaffRepository.api.promiseCreate(body)
