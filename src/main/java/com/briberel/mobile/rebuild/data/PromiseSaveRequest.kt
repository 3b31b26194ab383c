package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Write payload for saving a promise.
 *
 * Only [title] is required; every other property falls back to its default
 * (the empty string, an empty list or `null`) when it is left out.
 */
@JsonClass(generateAdapter = true)
data class PromiseSaveRequest(
    val institution: Int? = null,
    val title: String,
    val description: String = "",
    val announced_by: String = "",
    val announced_on: String? = null,
    val source_name: String = "",
    val source_url: String = "",
    val deadline: String? = null,
    val sector: String = "",
    val zone: Int? = null,
    val lga: Int? = null,
    val ward: Int? = null,
    val stories: List<Int> = emptyList(),
    val next_check_date: String? = null,
)
