/*
 * Redaction result fields. A missing key yields 0, an empty string, or null instead of failing.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedactResponse(
    val article_id: Int = 0,
    val target_type: String = "",
    val target_id: Int = 0,
    val file_removal: String? = null,
    val correction_id: Int = 0,
)
