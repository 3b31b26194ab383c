package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ReportItem

/** Loads a single report through the safe request wrapper. */
internal class ReportDetailSafeRequest(private val client: ApiClient, private val id: Int) {
    /**
     * Failures come back as Result.Err rather than thrown exceptions.
     */
    suspend fun load(): Result<ReportItem> = client.safe { client.api.report(id) }
}
