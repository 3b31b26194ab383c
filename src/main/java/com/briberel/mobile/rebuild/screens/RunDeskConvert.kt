/*
 * Requests conversion of the desk unit ref through StaffRepository and reports the outcome through
 * state owned by the caller.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository

internal suspend fun runDeskConvert(
    client: ApiClient,
    ref: String,
    doneMessage: MutableState<String?>,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // Both branches set busy back to false. Success sets doneMessage and failure sets error, and
    // neither branch clears the other's value.
    when (val result = StaffRepository.deskConvert(client, ref)) {
        is Result.Ok -> {
            doneMessage.value = result.value.message
            busy.value = false
        }
        is Result.Err -> {
            error.value = result.message
            busy.value = false
        }
    }
}
