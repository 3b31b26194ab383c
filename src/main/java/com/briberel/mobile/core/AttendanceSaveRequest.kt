/*
 * Sends an event's attendance records to the API on invoke, wrapped in an AttendanceRequest keyed
 * by the event id.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.AttendanceRequest
import com.briberel.mobile.data.KpnApi

class AttendanceSaveRequest(private val api: KpnApi, private val eventId: Int, private val records: List<AttendanceRecord>) {
  suspend operator fun invoke() = api.attendance(eventId, AttendanceRequest(records))
}
