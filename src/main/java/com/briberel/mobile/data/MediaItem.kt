package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/** A gallery or review-queue media item; every field has a default, as its adapter requires. */
@JsonClass(generateAdapter = true)
data class MediaItem(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val media_type: String = "",
    val file: String? = null,
    val thumbnail: String? = null,
    val uploaded_by: Int? = null,
    val status: String = "PENDING",
    val approved_by: Int? = null,
    val created_at: String? = null
)
