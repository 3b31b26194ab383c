/*
 * Shows a Cancel text button that closes the escalation confirmation by setting confirmEscalate to
 * false.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun Scr74ReportDetailCancelButton(confirmEscalate: MutableState<Boolean>) {
    // Remembered with no keys, so the lambda is built once and keeps the state object from the
    // first composition.
    val onClick: () -> Unit = remember {
        {
            confirmEscalate.value = false
        }
    }
    TextButton(
        onClick = onClick,
        content = { Text("Cancel") }
    )
}
