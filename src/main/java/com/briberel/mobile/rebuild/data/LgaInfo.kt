/*
 * Holds a record with id, name, optional zone and several counts, built by a Moshi-generated
 * adapter; every property has a default for absent keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LgaInfo(
    val id: Int = 0,
    val name: String = "",
    val zone: Int? = null,
    val zone_name: String = "",
    val slug: String = "",
    val district_count: Int = 0,
    val community_count: Int = 0,
    val ward_count: Int = 0,
)
