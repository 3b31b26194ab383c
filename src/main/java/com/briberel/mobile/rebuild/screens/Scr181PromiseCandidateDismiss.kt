/*
 * Sends one promise candidate's dismiss request with the typed reason and writes the outcome into
 * the caller's state holders.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.CandidateDismissRequest

suspend fun scr181PromiseCandidateDismiss(client: ApiClient, id: Int, dismissReason: MutableState<String>, showDismiss: MutableState<Boolean>, doneMessage: MutableState<String?>, busy: MutableState<Boolean>, reloadKey: MutableState<Int>, error: MutableState<String?>) {
    // The dismiss reason is read once here, so edits made after the call starts do not change the
    // request.
    when (val result = StaffRepository.promiseCandidateDismiss(client, id, CandidateDismissRequest(dismissReason.value))) {
        is Result.Ok -> {
            showDismiss.value = false
            doneMessage.value = "Dismissed."
            busy.value = false
            reloadKey.value++
        }
        is Result.Err -> {
            error.value = result.message
            busy.value = false
            // Both branches clear busy and showDismiss; only success sets doneMessage and
            // increments reloadKey, and only failure sets error.
            showDismiss.value = false
        }
    }
}
