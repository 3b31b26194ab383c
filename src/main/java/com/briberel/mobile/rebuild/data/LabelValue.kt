/*
 * Pairs a text label with an integer; Moshi generates its JSON adapter.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabelValue(
    val label: String = "",
    val value: Int = 0,
)
