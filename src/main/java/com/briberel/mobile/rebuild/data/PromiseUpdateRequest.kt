/*
 * Carries a new update for a promise: title is required, and the other fields default to empty or
 * null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromiseUpdateRequest(
    val update_date: String? = null,
    val title: String,
    val body: String = "",
    val evidence_title: String = "",
    val evidence_url: String = "",
    val new_status: String = "",
)
