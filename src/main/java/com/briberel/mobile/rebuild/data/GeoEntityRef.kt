/*
 * Plain value of one integer and three strings, each with a default.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoEntityRef(
    val id: Int = 0,
    val name: String = "",
    val kind: String = "",
    val kind_label: String = "",
)
