/*
 * Delegates to StaffRepository.securityUnit for the given reference and returns its Result
 * unchanged, with no mapping or error handling.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.SecurityUnitDetail

internal suspend fun loadSecurityUnit(client: ApiClient, ref: String): Result<SecurityUnitDetail> = StaffRepository.securityUnit(client, ref)
