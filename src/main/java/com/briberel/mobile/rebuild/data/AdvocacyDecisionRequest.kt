/*
 * Moshi-serialized body with a required action and a note that may be omitted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvocacyDecisionRequest(
    val action: String,
    val note: String = "",
)
