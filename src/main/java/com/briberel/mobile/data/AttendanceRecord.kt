/*
 * Holds one attendance entry; present defaults to true and notes to empty.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendanceRecord(
    val attendee: Int,
    val present: Boolean = true,
    val notes: String = "",
)
