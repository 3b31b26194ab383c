/*
 * Moshi-mapped user with id, username and name, defaulting to zero or empty.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendanceLogUser(
    val id: Int = 0,
    val username: String = "",
    val name: String = "",
)
