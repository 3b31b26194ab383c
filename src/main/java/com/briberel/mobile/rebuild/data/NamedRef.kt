/*
 * Pairs an integer id with a name; both properties have defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NamedRef(
    val id: Int = 0,
    val name: String = "",
)
