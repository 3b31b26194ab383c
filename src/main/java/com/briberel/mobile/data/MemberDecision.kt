/*
 * Holds a required decision string and an optional note, null by default.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberDecision(val decision: String, val note: String? = null)
