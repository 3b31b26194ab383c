/*
 * Holds one member's account record as read from JSON, with snake_case properties matching the
 * payload keys. Most fields default to empty or null, so absent keys still decode.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Member(
    val id: Int,
    val username: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val email: String = "",
    val phone: String = "",
    val photo: String? = null,
    val gender: String? = null,
    val role: String = "",
    val role_title: String? = null,
    val zone: Int? = null,
    val zone_name: String? = null,
    val lga: Int? = null,
    val lga_name: String? = null,
    val ward: Int? = null,
    val ward_name: String? = null,
    val status: String = "",
    val reporter_level: String = "",
    val created_at: String? = null,
    val archived_at: String? = null,
    val district: String? = null,
    val period: String? = null,
    val last_logged: String? = null,
) {
    /**
     * Trims the joined names, so first "Ada" with a blank last name gives "Ada"; if both are blank
     * the username is used.
     */
    val name: String get() = "$first_name $last_name".trim().ifBlank { username }
}
