package com.briberel.mobile.core

import com.briberel.mobile.data.UserDto

/** Fetch the current session's user. */
internal class MeCall(private val model: AppViewModel) {
    /**
     * Takes no input, so the result depends only on the current session.
     */
    suspend operator fun invoke(): UserDto = model.api.me()
}
