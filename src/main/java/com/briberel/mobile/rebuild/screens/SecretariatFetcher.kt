/*
 * Calling the instance like a function awaits client.api.secretariatDashboard() and returns its
 * envelope with no error handling.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.DashboardEnvelope

/** Fetches secretariat dashboard envelope */
internal class SecretariatFetcher(private val client: ApiClient) {
    suspend operator fun invoke(): DashboardEnvelope = client.api.secretariatDashboard()
}
