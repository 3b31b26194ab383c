/*
 * Holds one report as read from or written to JSON, with snake_case property names that match the
 * JSON keys one for one.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any JSON key may be absent; status falls back to DRAFT and the
 * nullable fields fall back to null.
 */
@JsonClass(generateAdapter = true)
data class ReportItem(
    val id: Int = 0,
    val title: String = "",
    val report_type: String = "",
    val content: String = "",
    val period: String = "",
    val submitted_by: Int? = null,
    val submitted_by_name: String? = null,
    val submitted_to: Int? = null,
    val submitted_to_name: String? = null,
    val status: String = "DRAFT",
    val is_reviewed: Boolean = false,
    val is_escalated: Boolean = false,
    val review_notes: String = "",
    val deadline: String? = null,
    val created_at: String? = null,
    val submitted_at: String? = null
)
