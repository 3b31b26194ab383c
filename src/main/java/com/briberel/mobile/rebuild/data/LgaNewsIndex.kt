/*
 * Top-level LGA news listing: rows plus optional totals, both defaulted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LgaNewsIndex(val results: List<LgaNewsRow> = emptyList(), val totals: LgaNewsTotals? = null)
