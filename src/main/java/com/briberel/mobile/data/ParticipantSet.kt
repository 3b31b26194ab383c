/*
 * Wraps a list of integer members, empty when absent from JSON.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantSet(val members: List<Int> = emptyList())
