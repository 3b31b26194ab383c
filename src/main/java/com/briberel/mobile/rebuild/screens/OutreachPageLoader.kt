package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.CommunityOutreach
import com.briberel.mobile.data.Page

// Loads the default outreach page through the client's safe call wrapper.
internal class OutreachPageLoader(private val client: ApiClient) {
    /**
     * The API call runs inside client.safe, and callers receive its outcome only as this Result.
     */
    suspend fun load(): Result<Page<CommunityOutreach>> = client.safe { client.api.outreachList() }
}
