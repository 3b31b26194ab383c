/*
 * Holds one community report in the shape of its JSON, with snake_case property names matching the
 * keys. Every property has a default, so an absent key becomes an empty string, null, 0,
 * "COMMUNITY" or "PENDING".
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityReport(
    val id: Int = 0,
    val reporter_name: String = "",
    val reporter_phone: String = "",
    val submitted_by: Int? = null,
    val ward: Int? = null,
    val lga: Int? = null,
    val zone: Int? = null,
    val location_details: String = "",
    val incident_date: String = "",
    val incident_time: String? = null,
    val category: String = "COMMUNITY",
    val lga_name: String? = null,
    val ward_name: String? = null,
    val what_happened: String = "",
    val who_was_involved: String = "",
    val why_is_it_important: String = "",
    val evidence_image: String? = null,
    val evidence_video: String? = null,
    val status: String = "PENDING",
    val info_status: String = "",
    val internal_notes: String = "",
    val created_at: String? = null,
)
