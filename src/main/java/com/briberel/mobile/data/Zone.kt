package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/** A zone; both fields are required. */
@JsonClass(generateAdapter = true)
data class Zone(
    val id: Int,
    val name: String
)
