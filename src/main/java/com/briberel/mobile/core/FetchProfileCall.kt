/*
 * Runs a single suspending request through the view model's API client.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.UserDto

/** Loads the signed-in user. */
internal class FetchProfileCall(private val model: AppViewModel) {
    suspend operator fun invoke(): UserDto = model.api.me()
}
