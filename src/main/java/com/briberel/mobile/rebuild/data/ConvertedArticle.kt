/*
 * Article record with id, slug, title, status and an optional story_id, each with a default.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertedArticle(
    val id: Int = 0,
    val slug: String = "",
    val title: String = "",
    val status: String = "",
    val story_id: String? = null,
)
