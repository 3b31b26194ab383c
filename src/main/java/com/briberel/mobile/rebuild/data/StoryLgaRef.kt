/*
 * Pairs a numeric id with a name; both default when missing from JSON.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryLgaRef(
    val id: Int = 0,
    val name: String = "",
)
