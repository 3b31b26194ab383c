/*
 * Fetches one desk entry by id through StaffRepository.api and returns its PromiseDeskDetail
 * unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.PromiseDeskDetail

internal suspend fun promiseDeskDetail(id: Int): PromiseDeskDetail =
    StaffRepository.api.promiseDeskDetail(id)
