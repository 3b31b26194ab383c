/*
 * Holds one ranking entry's labels and counts as read from JSON; every property has a default, so
 * absent keys can be filled in.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingRow(
    val lga: Int? = null,
    val lga_name: String = "",
    val name: String = "",
    val slug: String = "",
    val score: Int = 0,
    val members: Int = 0,
    val stories: Int = 0,
    val initiatives: Int = 0,
    val promises: Int = 0,
    val projects: Int = 0,
    val strength: Int = 0,
)
