/*
 * Passes the incident id and status request to api.incidentStatus and returns the
 * SecurityIncidentRow it yields.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IncidentStatusRequest
import com.briberel.mobile.rebuild.data.SecurityIncidentRow

suspend fun StaffRepository.incidentStatus(id: Int, body: IncidentStatusRequest): SecurityIncidentRow =
    api.incidentStatus(id, body)
