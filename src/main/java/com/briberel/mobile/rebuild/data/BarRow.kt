/*
 * Moshi-mapped labelled bar entry; value and pct default to zero.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarRow(
    val label: String = "",
    val value: Int = 0,
    val pct: Int = 0,
)
