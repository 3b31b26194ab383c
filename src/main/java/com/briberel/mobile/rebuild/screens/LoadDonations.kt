/*
 * Fetches the donations page through client.safe, so the API call's outcome comes back as a
 * Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Donation
import com.briberel.mobile.data.Page

private suspend fun loadDonations(client: ApiClient): Result<Page<Donation>> =
    client.safe { client.api.donations() }
