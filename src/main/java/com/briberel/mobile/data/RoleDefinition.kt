/*
 * Role record read from JSON: id, title, tier, and an optional seat_number that defaults to null.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoleDefinition(
    val id: Int,
    val title: String,
    val tier: String,
    val seat_number: Int? = null,
)
