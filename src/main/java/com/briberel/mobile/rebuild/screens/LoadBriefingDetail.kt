/*
 * Loads one briefing's detail by id by passing the client to StaffRepository.briefing and
 * returning its Result unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.BriefingDetail

internal suspend fun loadBriefingDetail(client: ApiClient, id: Int): Result<BriefingDetail> =
    StaffRepository.briefing(client, id)
