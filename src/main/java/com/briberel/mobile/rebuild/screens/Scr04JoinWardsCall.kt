/*
 * Fetches one page of wards for an LGA, sending the LGA's id and the page number to the API.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.Ward

internal class Scr04JoinWardsCall(
    private val client: ApiClient,
    private val lga: Lga,
    private val page: Int,
) {
    suspend operator fun invoke(): Page<Ward> =
        client.api.wards(lga.id, page)
}
