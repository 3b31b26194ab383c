package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Request body for confirming a candidate. Every field is optional;
 * `institution` is serialised as a number, the rest as strings.
 */
@JsonClass(generateAdapter = true)
data class CandidateConfirmRequest(
    val institution: Int? = null,
    val institution_name: String? = null,
    val title: String? = null,
    val description: String? = null,
    val announced_by: String? = null,
    val announced_on: String? = null,
    val deadline: String? = null,
    val sector: String? = null,
)
