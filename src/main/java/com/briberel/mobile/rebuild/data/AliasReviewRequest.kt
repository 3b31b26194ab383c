/*
 * Request body holding one required decision string.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AliasReviewRequest(
    val decision: String,
)
