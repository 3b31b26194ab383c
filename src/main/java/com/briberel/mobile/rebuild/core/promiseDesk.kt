/*
 * Takes no arguments; suspends on StaffRepository.api.promiseDesk and returns its list response as
 * is.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.PromiseDeskListResponse

internal suspend fun promiseDesk(): PromiseDeskListResponse =
    StaffRepository.api.promiseDesk()
