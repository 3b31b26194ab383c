/*
 * Fetches the impact rankings from the shared RebuildServices API through client.safe and returns
 * its Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.RankingsResponse

/** Loads the impact rankings through the client's safe wrapper. */
internal class Scr139RankingsRequest(private val client: ApiClient) {
    /**
     * invoke is a suspend operator, so callers must run it from a coroutine.
     */
    suspend operator fun invoke(): Result<RankingsResponse> =
        client.safe { RebuildServices.api.impactRankings() }
}
