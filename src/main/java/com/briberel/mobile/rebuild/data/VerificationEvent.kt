/*
 * Records one field change with its old and new values, a reason, and an optional actor and
 * timestamp.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationEvent(
    val id: Int = 0,
    val field: String = "",
    val old_value: String = "",
    val new_value: String = "",
    val reason: String = "",
    val actor: StaffUserRef? = null,
    val created_at: String? = null,
)
