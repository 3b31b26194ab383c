/*
 * Holds an id and a status, each with a default used when JSON leaves it out.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryDeskIdResult(
    val id: Int = 0,
    val status: String = "",
)
