/*
 * Asks for a password reset after trimming whitespace around the email.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.PasswordResetRequest

suspend fun AppViewModel.requestPasswordResetCall(email: String) =
    api.requestPasswordReset(PasswordResetRequest(email.trim()))
