/*
 * Loads the ICT overview by handing the client to StaffRepository and returning its Result
 * unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IctOverview

suspend fun ictOverviewLoad(client: ApiClient): Result<IctOverview> = StaffRepository.ictOverview(client)
