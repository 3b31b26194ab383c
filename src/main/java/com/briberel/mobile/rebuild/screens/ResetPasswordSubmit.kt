/*
 * Sends uid, token and both password fields to ResetApi.confirm. On success it sets doneState, and
 * on failure it puts the message in errorState. It sets busyState to false on both outcomes but
 * never to true.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun resetSubmit(
    client: ApiClient,
    uidState: MutableState<String>,
    tokenState: MutableState<String>,
    passwordState: MutableState<String>,
    confirmState: MutableState<String>,
    busyState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    doneState: MutableState<Boolean>,
) {
    val api = client.create(ResetApi::class.java)
    when (val result = client.safe {
        // Only uid and token are trimmed, so spaces around a password stay part of it.
        api.confirm(mapOf(
            "uid" to uidState.value.trim(),
            "token" to tokenState.value.trim(),
            "new_password" to passwordState.value,
            "new_password_confirm" to confirmState.value,
        ))
    }) {
        is Result.Ok -> {
            busyState.value = false
            doneState.value = true
        }
        is Result.Err -> {
            busyState.value = false
            errorState.value = result.message
        }
    }
}
