/*
 * Returns the IntelSourceListResponse from StaffRepository.api.intelSources, whose name differs
 * from this function's.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IntelSourceListResponse

suspend fun sources(): IntelSourceListResponse =
    StaffRepository.api.intelSources()
