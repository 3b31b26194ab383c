/*
 * Holds a calendar reply listing events under results or events; an absent key leaves an empty
 * list.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarResponse(
    val results: List<CalendarEvent> = emptyList(),
    val events: List<CalendarEvent> = emptyList()
)
