/*
 * Body carrying the refresh token string for a token refresh call.
 */
package com.briberel.mobile.data

data class RefreshRequest(
    val refresh: String
)
