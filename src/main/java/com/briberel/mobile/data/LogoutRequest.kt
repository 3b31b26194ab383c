/*
 * Body carrying the refresh token string for a logout call.
 */
package com.briberel.mobile.data

data class LogoutRequest(
    val refresh: String
)
