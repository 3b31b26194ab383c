/*
 * Fetches a WorkingCopyDto for kind and pk directly via StaffRepository.api.securityWorkingCopy.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.WorkingCopyDto

suspend fun securityWorkingCopy(kind: String, pk: Int): WorkingCopyDto =
    StaffRepository.api.securityWorkingCopy(kind, pk)
