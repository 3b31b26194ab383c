/*
 * Fetches one page of zones from the API; unlike the LGA and ward fetches, no parent id is sent.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.Zone

internal class Scr04JoinZonesCall(
    private val client: ApiClient,
    private val page: Int,
) {
    suspend operator fun invoke(): Page<Zone> =
        client.api.zones(page)
}
