/*
 * Fetches one SecurityIncidentRow by id through api.incident, suspending the caller until it
 * returns.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.SecurityIncidentRow

suspend fun StaffRepository.incident(id: Int): SecurityIncidentRow = api.incident(id)
