/*
 * Submits an old and new password pair through the view model's api and returns the raw Retrofit
 * Response.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.PasswordChange

import retrofit2.Response

internal class ChangePasswordCall(
    private val viewModel: AppViewModel,
    private val oldPassword: String,
    private val newPassword: String,
) {
    suspend operator fun invoke(): Response<Unit> {
        // With a Response<Unit> return type, non-2xx statuses come back as values rather than
        // thrown exceptions.
        return viewModel.api.changePassword(PasswordChange(oldPassword, newPassword))
    }
}
