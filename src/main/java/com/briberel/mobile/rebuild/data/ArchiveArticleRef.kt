/*
 * Moshi-serializable reference to an archived article, where every property has a default value.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveArticleRef(
    val id: Int = 0,
    val slug: String = "",
    val title: String = "",
    val story_id: String? = null
)
