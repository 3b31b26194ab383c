/*
 * Holds one labelled integer with its key and icon, all defaulted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BriefingStat(
    val key: String = "",
    val icon: String = "",
    val label: String = "",
    val value: Int = 0,
)
