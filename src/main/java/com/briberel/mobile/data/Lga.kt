/*
 * Record of an id, a name and a zone, all required in JSON.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Lga(
    val id: Int,
    val name: String,
    val zone: Int
)
