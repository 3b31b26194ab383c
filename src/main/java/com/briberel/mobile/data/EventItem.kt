/*
 * Holds one event read from JSON; absent fields take these defaults, with audience ALL and
 * created_by null.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventItem(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val location: String = "",
    val start_date: String = "",
    val end_date: String = "",
    val created_by: Int? = null,
    val audience: String = "ALL"
)
