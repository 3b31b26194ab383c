package com.briberel.mobile.rebuild.data

/** The event an attendance-log entry belongs to. */
data class AttendanceLogEvent(
    val id: Int = 0,
    val title: String = "",
)
