/*
 * Fetches the current user's alerts by passing straight through to StaffRepository.myAlerts and
 * returning its Result unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.MyAlertsResponse

internal suspend fun loadMyAlerts(client: ApiClient): Result<MyAlertsResponse> = StaffRepository.myAlerts(client)
