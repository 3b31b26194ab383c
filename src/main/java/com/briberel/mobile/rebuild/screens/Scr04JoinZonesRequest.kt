/*
 * Wraps the zone page fetch in client.safe to yield a Result, building a fresh Scr04JoinZonesCall
 * for each requested page.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.Zone

internal class Scr04JoinZonesRequest(
    private val client: ApiClient,
) {
    suspend operator fun invoke(page: Int): Result<Page<Zone>> =
        client.safe { Scr04JoinZonesCall(client = client, page = page)() }
}
