/*
 * Submits a report rejection and records the outcome in the caller's Compose states.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

suspend fun reportRejectSubmit(client: ApiClient, reportId: Int, notes: MutableState<String>, reload: MutableState<Int>, message: MutableState<String?>, messageIsError: MutableState<Boolean>, busy: MutableState<Boolean>) {
    // Ok increments reload, giving anything that observes it a new value; Err stores the message
    // and marks it as an error.
    when (val result = client.safe { reportRejectCall(client, reportId, notes) }) {
        is Result.Ok -> { reload.value++ }
        is Result.Err -> { message.value = result.message; messageIsError.value = true }
    }
    // Runs after either branch of the match, so the busy flag is cleared on success and on
    // failure.
    busy.value = false
}
