package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/**
 * Field names match the snake_case JSON keys.
 */
@JsonClass(generateAdapter = true)
data class ProfileDto(
    val username: String = "",
    val email: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val phone: String = "",
    val bio: String = "",
    val gender: String? = null,
    val photo: String? = null,
    val zone: Int? = null,
    val lga: Int? = null,
    val ward: Int? = null,
)
