/*
 * Passes the create request body to api.incidentCreate and returns the SecurityIncidentRow it
 * yields, suspending meanwhile.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IncidentCreateRequest
import com.briberel.mobile.rebuild.data.SecurityIncidentRow

suspend fun StaffRepository.incidentCreate(body: IncidentCreateRequest): SecurityIncidentRow =
    api.incidentCreate(body)
