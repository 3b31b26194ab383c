/*
 * Holds one page of desk unit rows plus paging fields; the Moshi-generated adapter falls back to
 * each field's default when it is absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeskListResponse(
    val count: Int = 0,
    val next: String? = null,
    val previous: String? = null,
    val results: List<DeskUnitRow> = emptyList(),
    val total_units: Int = 0,
)
