/*
 * Suspends to fetch alert rules through StaffRepository with the given client and returns its
 * Result unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.AlertRuleListResponse

suspend fun loadAlertRules(client: ApiClient): Result<AlertRuleListResponse> =
    StaffRepository.alertRules(client)
