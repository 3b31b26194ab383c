/*
 * Holds one calendar event read by a Moshi adapter; any absent JSON key leaves zero or an empty
 * string.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarEvent(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val location: String = "",
    val start_date: String = "",
    val end_date: String = "",
    val date: String = ""
)
