/*
 * Fetches the current user from the view model's api and returns the UserDto unchanged.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.UserDto

internal class BootMeCall(
    private val viewModel: AppViewModel,
) {
    suspend operator fun invoke(): UserDto {
        return viewModel.api.me()
    }
}
