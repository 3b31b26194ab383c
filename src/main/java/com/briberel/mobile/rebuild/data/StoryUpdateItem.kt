/*
 * Moshi data class for a story update: an int id, four non-null strings defaulting to empty, and
 * two nullable strings defaulting to null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryUpdateItem(
    val id: Int = 0,
    val kind: String = "",
    val kind_label: String = "",
    val title: String = "",
    val body: String = "",
    val published_at: String? = null,
    val created_at: String? = null,
)
