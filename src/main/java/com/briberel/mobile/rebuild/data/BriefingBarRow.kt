/*
 * Labelled bar entry with count and pct, all fields defaulted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BriefingBarRow(
    val label: String = "",
    val count: Int = 0,
    val pct: Int = 0,
)
