/*
 * Plain value of an integer id and a name, both defaulted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoTargetRef(
    val id: Int = 0,
    val name: String = "",
)
