/*
 * Sends the given attendance records, wrapped in one AttendanceRequest, to the API for ward id.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.AttendanceRequest

internal suspend fun saveWardAttendanceRequest(model: AppViewModel, id: Int, records: List<AttendanceRecord>) =
    model.api.saveWardAttendance(id, AttendanceRequest(records))
