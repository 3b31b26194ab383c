/*
 * Fetches attendance records for the meeting whose id the Compose state currently holds.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient

internal suspend fun fetchAttendance(
    client: ApiClient,
    meetingId: MutableState<Int>,
): List<com.briberel.mobile.data.AttendanceRecord> {
    return client.api.wardAttendance(meetingId.value)
}
