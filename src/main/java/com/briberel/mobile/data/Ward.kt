/*
 * Plain holder for a ward: numeric id, name and lga number, none with a default.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ward(
    val id: Int,
    val name: String,
    val lga: Int
)
