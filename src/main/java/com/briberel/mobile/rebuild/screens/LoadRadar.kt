/*
 * Loads radar data by passing the given client to StaffRepository.radar and returning its Result
 * as is.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.RadarResponse

internal suspend fun loadRadar(client: ApiClient): Result<RadarResponse> =
    StaffRepository.radar(client)
