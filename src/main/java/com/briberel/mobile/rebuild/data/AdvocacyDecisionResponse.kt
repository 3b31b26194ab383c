/*
 * Response body whose five properties all have defaults, so any of them may be absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvocacyDecisionResponse(
    val id: Int = 0,
    val title: String = "",
    val status: String = "",
    val detail: String = "",
    val message: String = "",
)
