/*
 * Declares a Moshi-serialized row record whose eight fields all have defaults, so incoming JSON
 * may leave out any of them.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntelLgaRow(
    val id: Int = 0,
    val name: String = "",
    val slug: String = "",
    val zone: Int? = null,
    val zone_name: String = "",
    val ward_count: Int = 0,
    val district_count: Int = 0,
    val community_count: Int = 0,
)
