/*
 * Draws the note field, error line and apply button for the desk action screen as one lazy list
 * item. All state lives in caller-owned MutableState objects, and the note label and the button
 * rule both check the current selection against NoteRequiredActions.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeskActionsItemContent(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val nav: NavHostController,
    private val selected: MutableState<String?>,
    private val note: MutableState<String>,
    private val error: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val ref: String,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Staff2Field(
            label = if (NoteRequiredActions.contains(selected.value)) "Note (required)" else "Note",
            value = note.value,
            onValueChange = remember { { note.value = it } },
            singleLine = false,
        )
        Staff2Error(error.value)
        Spacer(Modifier.height(12.dp))
        // The lambda reads selected.value when tapped, not when remembered, so it applies the
        // latest choice. With no action chosen it does nothing; otherwise it sets busy before
        // launching the request.
        val onApply: () -> Unit = remember(scope, client, nav) {
            {
                selected.value?.let { action ->
                    busy.value = true
                    scope.launch { applyDeskAction(client, ref, action, nav, note, error, busy) }
                }
            }
        }
        // Enabled only with an action chosen and nothing running. If that action is in
        // NoteRequiredActions, the note must also be non-blank, so a note of only spaces keeps it
        // disabled.
        StaffPrimaryButton(
            text = "Apply action",
            onClick = onApply,
            modifier = Modifier.fillMaxWidth(),
            enabled = selected.value != null && !busy.value && (!NoteRequiredActions.contains(selected.value) || note.value.isNotBlank()),
        )
    }
}
