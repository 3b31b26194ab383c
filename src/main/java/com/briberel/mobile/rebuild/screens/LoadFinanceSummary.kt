/*
 * Fetches the finance summary through client.safe, so the API call's outcome comes back as a
 * Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.FinanceSummary

internal suspend fun loadFinanceSummary(client: ApiClient): Result<FinanceSummary> =
    client.safe { client.api.finance() }
