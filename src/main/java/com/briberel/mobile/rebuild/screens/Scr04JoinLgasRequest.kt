/*
 * Wraps the LGA page fetch in client.safe to yield a Result; one instance per zone builds a fresh
 * Scr04JoinLgasCall for each requested page.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.Zone

internal class Scr04JoinLgasRequest(
    private val client: ApiClient,
    private val zone: Zone,
) {
    suspend operator fun invoke(page: Int): Result<Page<Lga>> =
        client.safe { Scr04JoinLgasCall(client = client, zone = zone, page = page)() }
}
