/*
 * Runs the profile update through the client's safe wrapper and reports the outcome through the
 * message and error-flag states.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.RebuildServices

suspend fun saveProfileAction(client: ApiClient, firstName: MutableState<String>, lastName: MutableState<String>, phone: MutableState<String>, bio: MutableState<String>, message: MutableState<String>, messageIsError: MutableState<Boolean>, busy: MutableState<Boolean>) {
    when (val result = client.safe { updateProfileCall(client, firstName, lastName, phone, bio) }) {
        is Result.Ok -> {
            // refreshMe is awaited before the success message is set, so the confirmation appears
            // only after it returns.
            RebuildServices.refreshMe(client)
            message.value = "Profile updated."
            messageIsError.value = false
        }
        is Result.Err -> { message.value = result.message
            messageIsError.value = true
        }
    }
    // Busy is cleared after either branch, which enables the save button again.
    busy.value = false
}
