/*
 * Adds one lazy list item for the confirm-new-password input, bound to the confirm state. The
 * shared fieldErrors map and the key confirm_password go to the field helper.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal fun LazyListScope.Scr59ConfirmPasswordField(
    confirm: MutableState<String>,
    fieldErrors: MutableState<Map<String, String>>,
) {
    item {
        ScreensMemberKt.Scr59ChangePassword_passwordField(
            fieldErrors,
            "Confirm new password",
            confirm.value,
            { confirm.value = it },
            field = "confirm_password",
        )
    }
}
