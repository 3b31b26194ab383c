/*
 * Renders the full-width update button for the change-password screen. On tap it clears field
 * errors and checks the new password locally, then sends the current and new passwords through the
 * client in a coroutine. The busy, message and fieldErrors states are shared with the field and
 * message items, which read what this button writes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.PasswordChange
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun Scr59ChangePasswordButton(
    scope: CoroutineScope,
    client: ApiClient,
    navController: NavHostController,
    busy: MutableState<Boolean>,
    fieldErrors: MutableState<Map<String, String>>,
    newPassword: MutableState<String>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
    confirm: MutableState<String>,
    current: MutableState<String>,
) {
    KpnButton(
        "Update password",
        onClick = {
            fieldErrors.value = emptyMap()
            if (newPassword.value.length < 8) {
                // A seven-character password stops here with no network call. The match check runs
                // only once the length is at least eight.
                message.value = "Use at least eight characters."
                messageIsError.value = true
            } else if (newPassword.value != confirm.value) {
                message.value = "The new passwords do not match."
                messageIsError.value = true
            } else {
                // Set before launching so the button, enabled only when busy is false, stays
                // disabled until the request finishes and cannot submit twice.
                busy.value = true
                scope.launch {
                    // client.safe wraps the call into a Result. On Ok the screen is popped off the
                    // back stack and message is left unchanged.
                    when (val r = client.safe { client.api.changePassword(PasswordChange(current.value, newPassword.value)) }) {
                        is Result.Ok -> navController.popBackStack()
                        is Result.Err -> {
                            // The field items look up errors by the keys they pass (old_password,
                            // new_password, confirm_password), so server errors with those keys
                            // show under the matching input.
                            fieldErrors.value = r.fields
                            message.value = r.message
                            messageIsError.value = true
                        }
                    }
                    // Runs after both branches, so the button re-enables after a failed request
                    // and also after a successful one.
                    busy.value = false
                }
            }
        },
        enabled = !busy.value,
        modifier = Modifier.fillMaxWidth().background(KpnColors.surface)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp),
    )
}
