package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Linked story
 */
@JsonClass(generateAdapter = true)
data class LinkedStory(
    val id: Int = 0,
    val slug: String = "",
    val title: String = "",
    val category: String = "",
    val image: String? = null,
    val published_at: String? = null,
    val story_id: String? = null
)
