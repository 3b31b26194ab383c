/*
 * Holds one community outreach record under snake_case property names matching its JSON keys;
 * every property has a default, so a record can be built from partial data, with engagement_type
 * starting at MEETING and status at PLANNED.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityOutreach(
    val id: Int = 0,
    val organization: String = "",
    val contact_person: String = "",
    val contact_phone: String = "",
    val contact_email: String = "",
    val engagement_type: String = "MEETING",
    val status: String = "PLANNED",
    val date: String = "",
    val location: String = "",
    val purpose: String = "",
    val notes: String = "",
    val follow_up_date: String? = null,
    val follow_up_notes: String = "",
    val created_by: Int? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
)
