/*
 * Immutable JSON model with defaults for every field if absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstitutionRef(
    val id: Int = 0,
    val name: String = "",
    val kind: String = "",
)
