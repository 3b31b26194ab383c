/*
 * Forwards the incident id and claim request to api.incidentClaim and returns its IncidentClaimRow
 * unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IncidentClaimRequest
import com.briberel.mobile.rebuild.data.IncidentClaimRow

suspend fun StaffRepository.incidentClaim(id: Int, body: IncidentClaimRequest): IncidentClaimRow =
    api.incidentClaim(id, body)
