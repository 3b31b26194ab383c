/*
 * Models a response carrying minutes items under either a results or a minutes key, each
 * defaulting to an empty list.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MinutesResponse(
    val results: List<MinutesItem> = emptyList(),
    val minutes: List<MinutesItem> = emptyList()
)
