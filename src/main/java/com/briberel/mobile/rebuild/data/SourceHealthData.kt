/*
 * Holds two optional time strings, last-error text defaulting to empty, and a failure count
 * starting at zero.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SourceHealthData(
    val last_cycle_at: String? = null,
    val last_success_at: String? = null,
    val last_error: String = "",
    val consecutive_failures: Int = 0,
)
