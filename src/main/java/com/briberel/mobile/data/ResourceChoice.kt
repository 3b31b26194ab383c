package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/** One choice of a resource field or administration action: the value sent and its label. */
@JsonClass(generateAdapter = true)
data class ResourceChoice(
    val value: String,
    val label: String
)
