/*
 * Holds one audit report as exchanged in JSON, with snake_case property names matching the keys;
 * every property has a default, so absent keys fall back to empty text, zero, null, or the
 * "PENDING" and "DRAFT" statuses.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuditReportDto(
    val id: Int = 0,
    val title: String = "",
    val audit_period: String = "",
    val findings: String = "",
    val recommendations: String = "",
    val compliance_status: String = "PENDING",
    val status: String = "DRAFT",
    val report_file: String? = null,
    val submitted_by: Int? = null,
    val submitted_to: Int? = null,
    val reviewed_by: Int? = null,
    val review_notes: String = "",
    val created_at: String? = null,
    val submitted_at: String? = null,
    val reviewed_at: String? = null
)
