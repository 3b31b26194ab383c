/*
 * Invoking an instance returns client.api.finance() directly, and any exception it throws reaches
 * the caller.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.FinanceSummary

/** Fetches finance summary */
internal class FinanceSummaryFetcher(private val client: ApiClient) {
    suspend operator fun invoke(): FinanceSummary = client.api.finance()
}
