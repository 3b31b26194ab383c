/*
 * Briefing record where every field has a default, so a JSON object may leave any of them out; the
 * timestamps and the generator reference may be null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BriefingRow(
    val id: Int = 0,
    val period_kind: String = "",
    val period_kind_label: String = "",
    val period_start: String? = null,
    val period_end: String? = null,
    val title: String = "",
    val body: String = "",
    val email_status: String = "",
    val emailed_at: String? = null,
    val generated_by: StaffUserRef? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
)
