/*
 * Adds one lazy list item for the new-password input, which the button checks for length and
 * against confirm. The shared fieldErrors map goes in with the key new_password.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal fun LazyListScope.Scr59NewPasswordField(
    newPassword: MutableState<String>,
    fieldErrors: MutableState<Map<String, String>>,
) {
    item {
        ScreensMemberKt.Scr59ChangePassword_passwordField(
            fieldErrors,
            "New password",
            newPassword.value,
            { newPassword.value = it },
            field = "new_password",
        )
    }
}
