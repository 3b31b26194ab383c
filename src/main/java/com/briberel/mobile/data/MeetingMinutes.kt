/*
 * Holds one meeting's minutes; every property has a default, so any JSON key may be missing.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingMinutes(
    val id: Int? = null,
    val event: Int? = null,
    val content: String = "",
    val summary: String = "",
    val attendees_present: List<Int> = emptyList(),
    val is_published: Boolean = false,
)
