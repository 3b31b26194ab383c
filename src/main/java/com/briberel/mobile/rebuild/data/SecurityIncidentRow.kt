/*
 * Holds one security incident record read from JSON by Moshi, with the creator and claims nested
 * as StaffUserRef and IncidentClaimRow; every property has a default, so a payload that omits a
 * key still parses.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecurityIncidentRow(
    val id: Int = 0,
    val title: String = "",
    val incident_type: String = "",
    val reported_at: String? = null,
    val occurred_at: String? = null,
    val lga: Int? = null,
    val lga_name: String? = null,
    val location_text: String = "",
    val status: String = "",
    val status_label: String = "",
    val sensitivity: String = "",
    val has_offline_detail: Boolean = false,
    val working_notes: String = "",
    val cluster: Int? = null,
    val publication: Int? = null,
    val article: Int? = null,
    val created_by: StaffUserRef? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val claims_lines: List<String> = emptyList(),
    val claims: List<IncidentClaimRow> = emptyList(),
    val redacted_occurrences: Int? = null,
)
