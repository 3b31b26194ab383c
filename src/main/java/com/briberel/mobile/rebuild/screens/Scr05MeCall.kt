/*
 * Fetches the current user from the API's me endpoint as a UserDto, without a Result wrapper.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.UserDto

internal class Scr05MeCall(
    private val client: ApiClient,
) {
    suspend operator fun invoke(): UserDto =
        client.api.me()
}
