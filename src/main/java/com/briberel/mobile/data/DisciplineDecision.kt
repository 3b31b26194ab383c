/*
 * Holds one required decision string, with no defaults or optional fields.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisciplineDecision(
    val decision: String
)
