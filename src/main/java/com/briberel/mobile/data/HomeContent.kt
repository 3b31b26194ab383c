/*
 * Holds organization, motto and introduction text plus a list of HomePillar items, each defaulting
 * to empty.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeContent(
    val organization: String = "",
    val motto: String = "",
    val introduction: String = "",
    val pillars: List<HomePillar> = emptyList(),
)
