/*
 * Holds an access token and an optional refresh token, which defaults to null.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessToken(val access: String, val refresh: String? = null)
