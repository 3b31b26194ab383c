/*
 * Moshi-mapped pair of an article id and a verification status, both defaulted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryDeskArticleResult(
    val id: Int = 0,
    val verification_status: String = "",
)
