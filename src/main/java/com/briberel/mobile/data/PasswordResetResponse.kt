/*
 * Single message string that defaults to empty when its key is absent.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordResetResponse(
    val message: String = ""
)
