/*
 * One LGA's listing row: id, names, zone, and story, promise and project counts, each defaulted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LgaNewsRow(
    val lga: Int = 0,
    val name: String = "",
    val zone: Int? = null,
    val zone_name: String = "",
    val slug: String = "",
    val stories: Int = 0,
    val promises: Int = 0,
    val projects: Int = 0,
)
