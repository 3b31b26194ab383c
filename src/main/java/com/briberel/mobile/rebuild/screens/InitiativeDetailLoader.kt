/*
 * Fetches one initiative by the stored id through detailApi, wrapped in client.safe so the call
 * yields a Result. It must run in a coroutine.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Initiative

internal class InitiativeDetailLoader(private val client: ApiClient, private val detailApi: PublicDetailApi, private val id: Int) {
    suspend operator fun invoke(): Result<Initiative> {
        return client.safe { detailApi.initiative(id) }
    }
}
