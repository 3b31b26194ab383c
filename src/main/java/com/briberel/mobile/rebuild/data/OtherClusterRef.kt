/*
 * Holds ref, id and title, defaulting to empty strings and zero.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtherClusterRef(
    val ref: String = "",
    val id: Int = 0,
    val title: String = "",
)
