/*
 * Invoking an instance suspends on client.api.financeDashboard() and returns that envelope
 * unchanged, without a Result wrapper.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.DashboardEnvelope

/** Fetches finance dashboard envelope */
internal class FinanceEnvFetcher(private val client: ApiClient) {
    suspend operator fun invoke(): DashboardEnvelope = client.api.financeDashboard()
}
