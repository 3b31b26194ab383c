/*
 * Draws the error banner, an optional green result message and a full-width "Redact now" button
 * inside a lazy list item. The button sends nothing itself; it only sets showConfirm and leaves
 * the request to the confirmation step, which reads the same targetId, storyId and busy holders.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.theme.KpnColors

internal class Scr194RedactButtonItem(
    private val error: MutableState<String?>,
    private val resultText: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val targetId: MutableState<String>,
    private val storyId: MutableState<String>,
    private val showConfirm: MutableState<Boolean>
) {
    @Composable
    fun invoke(item: LazyItemScope) {
            // error banner
            Staff2Error(error.value)
            // result banner
            resultText.value?.let { msg ->
                Text(msg, color = KpnColors.green, style = MaterialTheme.typography.bodyMedium)
                // Spacing is added only when a result message is shown.
                Spacer(Modifier.height(8.dp))
            }
            // redact button; asks for confirmation first
            val disabled = busy.value || (targetId.value.toIntOrNull() == null && storyId.value.isBlank())
            StaffPrimaryButton(
                "Redact now",
                { showConfirm.value = true },
                Modifier.fillMaxWidth(),
                true,
                !disabled
            )
    }
}
