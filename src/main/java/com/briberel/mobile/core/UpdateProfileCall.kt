package com.briberel.mobile.core

import com.briberel.mobile.data.ProfileDto

/** Sends the edited profile fields to the API. */
internal class UpdateProfileCall(
    private val model: AppViewModel,
    private val p: Map<String, String>,
) {
    /**
     * Fields go as a name-to-value map; returns the API's resulting profile.
     */
    suspend operator fun invoke(): ProfileDto = model.api.updateProfile(p)
}
