/*
 * Logs in through the view model's api and returns the token pair it yields.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.LoginRequest
import com.briberel.mobile.data.TokenPair

/** Exchange the credentials for a token pair. */
internal class LoginCall(
    private val model: AppViewModel,
    private val username: String,
    private val password: String,
) {
    /**
     * Only the username is trimmed; the password is sent exactly as given.
     */
    suspend operator fun invoke(): TokenPair =
        model.api.login(LoginRequest(username.trim(), password))
}
