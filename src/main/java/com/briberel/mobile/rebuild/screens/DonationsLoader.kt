package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Donation
import com.briberel.mobile.data.Page

/**
 * Loads the first page of donations, wrapped by [ApiClient.safe].
 */
internal class DonationsLoader(
    private val client: ApiClient,
) : suspend () -> Result<Page<Donation>> {
    /**
     * Requests donations() with no arguments inside client.safe, so the caller gets a Result back
     * rather than the raw page.
     */
    override suspend fun invoke(): Result<Page<Donation>> = client.safe { client.api.donations() }
}
