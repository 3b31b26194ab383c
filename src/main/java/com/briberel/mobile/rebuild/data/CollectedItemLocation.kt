package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Локация, привязанная к CollectedItem.
 */
@JsonClass(generateAdapter = true)
data class CollectedItemLocation(
    val id: Int = 0,
    val lga: Int? = null,
    val lga_name: String? = null,
    val ward: Int? = null,
    val district: Int? = null,
    val community: Int? = null,
    val geo_entity: Int? = null,
    val match_kind: String = "",
    val matched_text: String = "",
)
