/*
 * Sign-up body: the account and profile strings are required, while the zone, lga, ward and
 * role_definition ids are nullable, and bio and general_member have defaults.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationRequest(
    val username: String,
    val email: String,
    val password: String,
    val password_confirm: String,
    val first_name: String,
    val last_name: String,
    val phone: String,
    val gender: String,
    val zone: Int? = null,
    val lga: Int? = null,
    val ward: Int? = null,
    val role_definition: Int? = null,
    val bio: String = "",
    val general_member: Boolean = false
)
