/*
 * Sends kind, pk and a WorkingCopyUpdateRequest, in that order, to
 * StaffRepository.api.securityWorkingCopyUpdate and returns its WorkingCopyDto.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.WorkingCopyDto
import com.briberel.mobile.rebuild.data.WorkingCopyUpdateRequest

suspend fun securityWorkingCopyUpdate(
    kind: String,
    pk: Int,
    body: WorkingCopyUpdateRequest,
): WorkingCopyDto =
    StaffRepository.api.securityWorkingCopyUpdate(kind, pk, body)
