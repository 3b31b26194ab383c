/*
 * Holds one link check record for Moshi; opportunity, day and http_status are the only nullable
 * fields.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorialLinkCheck(
    val id: Int = 0,
    val opportunity: Int? = null,
    val url: String = "",
    val day: String? = null,
    val state: String = "",
    val http_status: Int? = null,
)
