/*
 * Forwards a status request for id to StaffRepository.api.promiseStatus and returns the resulting
 * PromiseDetail without catching errors.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.PromiseDetail
import com.briberel.mobile.rebuild.data.PromiseStatusRequest

internal suspend fun promiseStatus(id: Int, body: PromiseStatusRequest): PromiseDetail =
    StaffRepository.api.promiseStatus(id, body)
