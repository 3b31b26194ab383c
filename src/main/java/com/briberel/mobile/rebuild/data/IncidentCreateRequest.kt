package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** Write payload for raising an incident. */
@JsonClass(generateAdapter = true)
data class IncidentCreateRequest(
    val title: String,
    val incident_type: String = "",
    val occurred_at: String? = null,
    val lga: Int? = null,
    val location_text: String = "",
    val has_offline_detail: Boolean = false,
    val working_notes: String = "",
    val unit_ref: String? = null,
)
