/*
 * Fetches one editorial item's detail by id through StaffRepository and returns its Result
 * unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.EditorialItemDetail

internal suspend fun loadEditorialItem(
    client: ApiClient,
    id: Int,
): Result<EditorialItemDetail> = StaffRepository.editorialItem(client, id)
