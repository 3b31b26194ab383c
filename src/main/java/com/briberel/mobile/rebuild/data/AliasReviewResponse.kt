/*
 * Review result with id, status and time; every field has a default, so any key may be absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AliasReviewResponse(
    val id: Int = 0,
    val status: String = "",
    val reviewed_at: String? = null,
)
