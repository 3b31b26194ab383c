/*
 * Fetches one LGA's news detail by its slug through the shared API service, with the client's safe
 * wrapper turning the call into a Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.LgaNewsDetail

internal class LgaDetailLoader(
    private val client: ApiClient,
    private val slug: String,
) {

    suspend fun load(): Result<LgaNewsDetail> =
        client.safe { RebuildServices.api.lgaNews(slug) }
}
