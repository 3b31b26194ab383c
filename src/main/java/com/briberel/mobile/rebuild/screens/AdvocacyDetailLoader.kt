/*
 * Fetches one advocacy item by the id fixed at construction through detailApi, with client.safe
 * wrapping the call so callers get a Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Advocacy

class AdvocacyDetailLoader(
    private val client: ApiClient,
    private val detailApi: PublicDetailApi,
    private val id: Int,
) {
    suspend fun load(): Result<Advocacy> = client.safe { detailApi.advocacy(id) }
}
