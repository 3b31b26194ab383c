/*
 * Sends an APPROVE decision for one case id through the shared client and returns Retrofit's raw
 * response.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Discipline
import com.briberel.mobile.data.DisciplineDecision
import retrofit2.Response

/** The approve request for a case. */
class ApproveDisciplineCall(
    private val client: ApiClient,
    private val id: Int,
) {
    /**
     * Not wrapped in client.safe, so HTTP error statuses stay inside the Response and network
     * failures throw to the caller.
     */
    suspend fun call(): Response<Discipline> =
        client.api.decideDiscipline(id, DisciplineDecision("APPROVE"))
}
