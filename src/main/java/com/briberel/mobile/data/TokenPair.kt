/*
 * Holds an access token and a refresh token, both required strings.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenPair(
    val access: String,
    val refresh: String
)
