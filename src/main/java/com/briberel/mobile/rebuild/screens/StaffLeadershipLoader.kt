package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IctLeadershipRow
import com.briberel.mobile.rebuild.data.StaffResults

/**
 * Loads the ICT leadership rows through [StaffRepository].
 */
suspend fun loadIctLeadership(client: ApiClient): Result<StaffResults<IctLeadershipRow>> =
    StaffRepository.ictLeadership(client)
