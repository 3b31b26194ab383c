package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Discipline

/** Loads one case by scanning the returned page of cases for its id. */
class DisciplineDecisionFetch(
    private val client: ApiClient,
    private val id: Int,
) {
    /**
     * Only the returned page is searched; an id absent from it fails with "Case not found."
     */
    suspend fun fetch(): Result<Discipline> = client.safe {
        (client.api.discipline().results.firstOrNull { it.id == id }) ?: error("Case not found.")
    }
}
