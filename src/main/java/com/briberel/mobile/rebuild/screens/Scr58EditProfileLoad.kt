/*
 * Fetches the profile and copies its fields into the edit form's state holders, or stores the
 * error message in loadFailed.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ProfileDto

suspend fun Scr58EditProfileLoad(client: ApiClient, profile: MutableState<ProfileDto?>, loadFailed: MutableState<String?>, firstName: MutableState<String>, lastName: MutableState<String>, email: MutableState<String>, phone: MutableState<String>, bio: MutableState<String?>, photoUrl: MutableState<String?>) {
        // Both are cleared first so a reload starts with neither profile nor error; on failure the
        // form fields keep their earlier values.
        profile.value = null
        loadFailed.value = null
        when (val result = client.safe { client.api.profile() }) {
            is Result.Ok -> { profile.value = result.value; firstName.value = result.value.first_name; lastName.value = result.value.last_name; email.value = result.value.email; phone.value = result.value.phone; bio.value = result.value.bio
                photoUrl.value = result.value.photo }
            is Result.Err -> { loadFailed.value = result.message }
        }
    }
