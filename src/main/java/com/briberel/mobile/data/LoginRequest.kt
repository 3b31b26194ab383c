/*
 * Credentials body holding the username and password submitted to log in.
 */
package com.briberel.mobile.data

data class LoginRequest(
    val username: String,
    val password: String
)
