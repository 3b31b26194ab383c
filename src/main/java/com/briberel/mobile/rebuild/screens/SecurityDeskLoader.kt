/*
 * Fetches the security desk data by passing straight to StaffRepository.securityDesk and returning
 * its Result as is.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.SecurityDeskResponse

suspend fun loadSecurityDesk(client: ApiClient): Result<SecurityDeskResponse> = StaffRepository.securityDesk(client)
