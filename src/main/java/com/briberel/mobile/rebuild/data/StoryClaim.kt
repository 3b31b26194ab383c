/*
 * Claim record whose properties all have defaults, so its generated JSON adapter can build it from
 * objects lacking any key.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryClaim(
    val id: Int = 0,
    val text: String = "",
    val status: String = "",
    val status_label: String = "",
    val source_name: String = "",
    val source_url: String = "",
    val created_at: String? = null,
    val updated_at: String? = null
)
