/*
 * Request body naming a redaction target. Only reason_category lacks a default value.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedactRequest(
    val target_type: String = "article",
    val target_id: Int? = null,
    val story_id: String? = null,
    val reason_category: String,
)
