/*
 * Dismisses the sign-out confirmation by setting the shared showSignOut flag back to false,
 * leaving the session and navigation untouched.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Cancel button for sign-out dialog.
 */
@Composable
internal fun CancelButton(
    showSignOut: MutableState<Boolean>
) {
    TextButton(
        onClick = {
            showSignOut.value = false
        },
        content = { Text("Cancel") },
    )
}
