/*
 * Passes an update request for id to StaffRepository.api.promiseUpdateAdd and returns its
 * PromiseUpdateResponse unchanged, letting any failure propagate.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.PromiseUpdateRequest
import com.briberel.mobile.rebuild.data.PromiseUpdateResponse

internal suspend fun promiseUpdateAdd(id: Int, body: PromiseUpdateRequest): PromiseUpdateResponse =
    StaffRepository.api.promiseUpdateAdd(id, body)
