/*
 * Reference record holding an id and a name, each with a default.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StaffLgaRef(
    val id: Int = 0,
    val name: String = ""
)
