/*
 * Fetches one page of LGAs for a zone, sending the zone's id and the page number to the API.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.Zone

internal class Scr04JoinLgasCall(
    private val client: ApiClient,
    private val zone: Zone,
    private val page: Int,
) {
    suspend operator fun invoke(): Page<Lga> =
        client.api.lgas(zone.id, page)
}
