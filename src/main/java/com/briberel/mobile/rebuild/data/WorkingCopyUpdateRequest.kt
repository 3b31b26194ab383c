/*
 * Request body with an action and an optional passage that defaults to null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkingCopyUpdateRequest(
    val action: String,
    val passage: String? = null,
)
