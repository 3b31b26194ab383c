/*
 * Holds one incident claim row read from JSON by Moshi, with defaults so that any missing key
 * still yields a complete object.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncidentClaimRow(
    val id: Int = 0,
    val label: String = "",
    val count: Int = 0,
    val source_name: String = "",
    val source_url: String = "",
    val attribution: String = "",
    val created_by: StaffUserRef? = null,
    val created_at: String? = null,
)
