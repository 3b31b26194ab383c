/*
 * Moshi-mapped article record; every property has a default, so missing JSON keys become zero,
 * empty strings or null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryDeskArticle(
    val id: Int = 0,
    val slug: String = "",
    val title: String = "",
    val status: String = "",
    val story_id: String? = null,
    val category: String = "",
    val verification_status: String = "",
    val verification_status_label: String = "",
)
