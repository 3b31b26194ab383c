/*
 * Holds a leadership entry's id, name and optional photo; only id is required.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeadershipHolder(
    val id: Int,
    val name: String = "",
    val photo: String? = null
)
