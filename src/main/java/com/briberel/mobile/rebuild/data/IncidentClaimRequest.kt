package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Request body for an incident claim.
 *
 * `source_url` defaults to `""`.
 */
@JsonClass(generateAdapter = true)
data class IncidentClaimRequest(
    val label: String,
    val count: Int,
    val source_name: String,
    val source_url: String = "",
)
