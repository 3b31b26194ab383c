/*
 * Suspending loader that fetches one LGA's detail by slug and passes the repository's Result
 * straight back.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IntelLgaDetail

internal suspend fun loadLgaDetail(client: ApiClient, slug: String): Result<IntelLgaDetail> =
    StaffRepository.lga(client, slug)
