/*
 * Moshi-serializable announcement payload in which title and content are required, scope and
 * priority have defaults, and the zone is optional.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnnouncementCreate(
    val title: String,
    val content: String,
    val scope: String = "GENERAL",
    val priority: String = "NORMAL",
    val target_zone: Int? = null
)
