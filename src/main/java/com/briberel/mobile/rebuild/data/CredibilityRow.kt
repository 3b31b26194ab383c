/*
 * Record of an optional source, a health state string and three counters, each with a default.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CredibilityRow(
    val source: StaffSourceRef? = null,
    val health_state: String = "",
    val items_collected: Int = 0,
    val units_verified: Int = 0,
    val units_rejected: Int = 0,
)
