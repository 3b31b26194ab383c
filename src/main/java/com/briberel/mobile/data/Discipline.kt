/*
 * Data class for Discipline JSON; only user, action_type and reason have no defaults, so those
 * keys are required.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Discipline(
    val id: Int = 0,
    val user: Int,
    val action_type: String,
    val reason: String,
    val is_approved: Boolean = false,
    val legal_opinion: String = "",
    val legal_approved: Boolean = false,
    val created_at: String? = null
)
