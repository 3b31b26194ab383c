/*
 * Renders a muted Cancel text button whose only effect is clearing the shared showDelete flag,
 * which hides the delete prompt it controls.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun NotificationDetailCancelButton(
    showDelete: MutableState<Boolean>,
) {
    TextButton(
        onClick = { showDelete.value = false },
        content = { Text("Cancel", color = KpnColors.muted) },
    )
}
