/*
 * Moshi-mapped record of an id and a status string, each defaulted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryDeskClaimResult(
    val id: Int = 0,
    val status: String = "",
)
