/*
 * References one radar article; missing JSON keys take these defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadarArticleRef(
    val id: Int = 0,
    val slug: String = "",
    val title: String = "",
    val story_id: String? = null,
)
