/*
 * Fetches the detail for the desk unit with the given ref and returns StaffRepository's Result
 * unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.DeskUnitDetail

internal suspend fun loadDeskDetail(client: ApiClient, ref: String): Result<DeskUnitDetail> =
    StaffRepository.deskDetail(client, ref)
