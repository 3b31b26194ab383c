/*
 * Holds one set of minutes read from JSON; every property has a default, so any key may be absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MinutesItem(
    val id: Int = 0,
    val event: Int? = null,
    val event_title: String = "",
    val title: String = "",
    val content: String = "",
    val summary: String = "",
    val is_published: Boolean = false,
    val created_at: String? = null,
)
