/*
 * Wraps the incident lookup as a suspending function object: calling it runs
 * StaffRepository.incident with the stored client and id and returns that Result unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.SecurityIncidentRow

/** Loads the incident shown on the incident detail screen. */
private class IncidentDetailFetch(
    private val client: ApiClient,
    private val id: Int,
) : suspend () -> Result<SecurityIncidentRow> {
    /**
     * Each call starts a new lookup, because nothing is cached between invocations.
     */
    override suspend fun invoke(): Result<SecurityIncidentRow> =
        StaffRepository.incident(client, id)
}
