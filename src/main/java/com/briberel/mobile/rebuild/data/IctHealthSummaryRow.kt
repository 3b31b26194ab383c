/*
 * Holds one source-health state and its count, both defaulted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctHealthSummaryRow(
    val state: String = "",
    val count: Int = 0,
)
