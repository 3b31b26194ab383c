/*
 * Holds one staff audit record decoded by a Moshi-generated adapter. Fields missing from the JSON
 * fall back to their defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StaffAuditEntry(
    val id: Int = 0,
    val action: String = "",
    val target_type: String = "",
    val actor: StaffUserRef? = null,
    val created_at: String? = null,
)
