/*
 * Loads attendance for the selected meeting into Compose state. It clears old records and errors
 * first, then stores either the records or the error message.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun loadAttendance(
    client: ApiClient,
    meetingId: MutableState<Int>,
    records: MutableState<List<com.briberel.mobile.data.AttendanceRecord>?>,
    loadError: MutableState<String?>,
) {
    // A zero id skips the fetch and leaves both states untouched.
    if (meetingId.value == 0) return
    records.value = null
    loadError.value = null
    when (val result = client.safe { fetchAttendance(client, meetingId) }) {
        is Result.Ok -> records.value = result.value
        is Result.Err -> loadError.value = result.message
    }
}
