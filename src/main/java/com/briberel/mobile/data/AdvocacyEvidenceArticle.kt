/*
 * Holds one evidence article linked from an advocacy item; only story_id may be null.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvocacyEvidenceArticle(
    val id: Int = 0,
    val title: String = "",
    val slug: String = "",
    val story_id: String? = null,
)
