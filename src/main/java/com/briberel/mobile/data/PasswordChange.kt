/*
 * Request body carrying the current and new password as required strings.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordChange(
    val old_password: String,
    val new_password: String
)
