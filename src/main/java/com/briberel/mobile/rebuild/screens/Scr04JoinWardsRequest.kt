/*
 * Wraps the ward page fetch in client.safe to yield a Result; one instance per LGA builds a fresh
 * Scr04JoinWardsCall for each requested page.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.Ward

internal class Scr04JoinWardsRequest(
    private val client: ApiClient,
    private val lga: Lga,
) {
    suspend operator fun invoke(page: Int): Result<Page<Ward>> =
        client.safe { Scr04JoinWardsCall(client = client, lga = lga, page = page)() }
}
