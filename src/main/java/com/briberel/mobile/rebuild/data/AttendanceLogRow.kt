package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** One attendance-log entry: who was marked at which event, and by whom. */
@JsonClass(generateAdapter = true)
data class AttendanceLogRow(
    val id: Int = 0,
    val event: AttendanceLogEvent? = null,
    val attendee: AttendanceLogUser? = null,
    val present: Boolean = false,
    val notes: String = "",
    val recorded_by: AttendanceLogUser? = null,
    val recorded_at: String? = null,
)
