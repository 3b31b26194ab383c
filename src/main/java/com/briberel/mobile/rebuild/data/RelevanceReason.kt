package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** One reason the collector gave for an item's relevance. */
@JsonClass(generateAdapter = true)
data class RelevanceReason(
    val code: String = "",
    val label: String = "",
)
