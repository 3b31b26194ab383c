/*
 * Fetches the editorial overview through StaffRepository and returns its Result unchanged for the
 * caller to unwrap.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.EditorialOverview

internal suspend fun loadOverviewCoroutine(client: ApiClient): Result<EditorialOverview> = StaffRepository.editorialOverview(client)
