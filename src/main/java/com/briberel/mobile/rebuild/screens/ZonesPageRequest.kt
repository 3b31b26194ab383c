/*
 * Fetches one page of zones by passing the page number to the client's zones call.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Page

private suspend fun zonesPageRequest(client: ApiClient, page: Int): Page<com.briberel.mobile.data.Zone> =
    client.api.zones(page)
