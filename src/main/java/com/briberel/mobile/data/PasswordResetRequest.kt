/*
 * Body naming the email address that a password reset is requested for.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordResetRequest(
    val email: String
)
