/*
 * Holds one leader's record, with defaults for every field except id.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Leader(
    val id: Int,
    val first_name: String = "",
    val last_name: String = "",
    val role: String = "",
    val role_definition: Int? = null,
    val photo: String? = null,
    val tier: String = ""
) {
    /**
     * Trimmed so an empty first or last name leaves no stray space.
     */
    val name: String get() = "$first_name $last_name".trim()
}
