package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.PasswordResetRequest
import com.briberel.mobile.data.PasswordResetResponse

/** S21 submit: request a password reset for the trimmed e-mail address. */
internal suspend fun fetchPasswordReset(client: ApiClient, email: MutableState<String>): PasswordResetResponse =
    client.api.requestPasswordReset(PasswordResetRequest(email.value.trim()))
