/*
 * Adds one lazy list item for the current-password input, whose value the button sends as the old
 * password. The shared fieldErrors map goes in with the key old_password.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal fun LazyListScope.Scr59CurrentPasswordField(
    current: MutableState<String>,
    fieldErrors: MutableState<Map<String, String>>,
) {
    item {
        ScreensMemberKt.Scr59ChangePassword_passwordField(
            fieldErrors,
            "Current password",
            current.value,
            { current.value = it },
            field = "old_password",
        )
    }
}
