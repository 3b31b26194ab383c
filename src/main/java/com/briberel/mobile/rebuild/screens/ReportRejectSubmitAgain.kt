/*
 * Private copy of the rejection submit: posts the reject review and writes success or failure into
 * the given states.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

private suspend fun reportRejectSubmitAgain(client: ApiClient, reportId: Int, notes: MutableState<String>, reload: MutableState<Int>, message: MutableState<String?>, messageIsError: MutableState<Boolean>, busy: MutableState<Boolean>) {
    // A successful result only bumps reload; message and messageIsError keep whatever values they
    // already had.
    when (val result = client.safe { reportRejectCall(client, reportId, notes) }) {
        is Result.Ok -> { reload.value++ }
        is Result.Err -> { message.value = result.message; messageIsError.value = true }
    }
    // Cleared after both outcomes of the match.
    busy.value = false
}
