/*
 * Passes the incident id and redact request to api.incidentRedact and returns the
 * SecurityIncidentRow it yields.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IncidentRedactRequest
import com.briberel.mobile.rebuild.data.SecurityIncidentRow

suspend fun StaffRepository.incidentRedact(id: Int, body: IncidentRedactRequest): SecurityIncidentRow =
    api.incidentRedact(id, body)
