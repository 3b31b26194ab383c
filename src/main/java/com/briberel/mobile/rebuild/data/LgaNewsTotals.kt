/*
 * Holds four integer totals, each defaulting to zero when missing from the JSON.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LgaNewsTotals(
    val lgas: Int = 0,
    val stories: Int = 0,
    val promises: Int = 0,
    val projects: Int = 0
)
