/*
 * Holds the attendance records that make up one request, serialized through a generated Moshi
 * adapter.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendanceRequest(val records: List<AttendanceRecord>)
