package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

suspend fun loadAttendance(client: ApiClient, eventId: Int): Result<AttendanceData> = client.safe {
    // Unlike the two calls below, this call is not wrapped in runCatching, so its failure goes to
    // client.safe.
    val list = client.api.eventAttendance(eventId)
    // Members and event are optional; failures fall back to an empty list and null.
    val members = runCatching { client.api.members().results }.getOrElse { emptyList() }
    val event = runCatching { client.api.event(eventId) }.getOrNull()
    AttendanceData(list, members, event)
}
