/*
 * Draws the send button and runs the reset request. A click sets busy, clears the old error and
 * confirmation, then launches a coroutine in the given scope. Either outcome clears busy and sets
 * sentState or errorState, which ForgotPasswordBody shows.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.PrimaryAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun SendResetLinkAction(
    scope: CoroutineScope,
    client: ApiClient,
    emailState: MutableState<String>,
    busyState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    sentState: MutableState<Boolean>,
) {
    val busy = busyState.value
    // Whitespace-only input counts as blank, so the button stays disabled until a visible
    // character is typed.
    val canSend = emailState.value.isNotBlank()
    PrimaryAction(
        label = "Send reset link",
        busy = busy,
        enabled = canSend,
        onClick = {
            busyState.value = true
            errorState.value = null
            sentState.value = false
            scope.launch {
                // fetchPasswordReset is handed the email state object rather than a copied string.
                when (val result = client.safe { fetchPasswordReset(client, emailState) }) {
                    is Result.Ok -> {
                        busyState.value = false
                        sentState.value = true
                    }
                    is Result.Err -> {
                        busyState.value = false
                        errorState.value = result.message
                    }
                }
            }
        },
    )
}
