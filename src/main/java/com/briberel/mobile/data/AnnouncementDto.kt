/*
 * Holds one announcement as Moshi reads it, through a generated adapter. Every property has a
 * default, so a field missing from the JSON takes the value shown instead of causing a failure.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnnouncementDto(
    val id: Int = 0,
    val title: String = "",
    val content: String = "",
    val scope: String = "GENERAL",
    val priority: String = "NORMAL",
    val target_zone: Int? = null,
    val target_lga: Int? = null,
    val target_ward: Int? = null,
    val is_active: Boolean = true,
    val expires_at: String? = null,
    val created_by: Int? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val is_read: Boolean = false
)
