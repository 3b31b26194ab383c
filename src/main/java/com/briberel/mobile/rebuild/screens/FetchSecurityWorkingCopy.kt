/*
 * Loads the security working copy for a given kind and primary key by delegating to the staff
 * repository, and returns its Result unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.WorkingCopyDto

internal suspend fun fetchSecurityWorkingCopy(client: ApiClient, kind: String, pk: Int): com.briberel.mobile.core.Result<WorkingCopyDto> =
    StaffRepository.securityWorkingCopy(client, kind, pk)
