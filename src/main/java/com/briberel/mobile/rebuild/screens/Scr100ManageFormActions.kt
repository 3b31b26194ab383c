/*
 * Shows the form's status message and a row of Save draft and Publish buttons; each button marks
 * saving as started, then launches a save helper on the supplied coroutine scope. Both buttons
 * share one enabled rule built from savingState and loadedState. Both pass the helpers the same
 * field map, boolean map, kind, message state and saving state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ResourceSpec
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the screen's state objects so the composable can read them and the click handlers can pass
 * them on; it keeps no state of its own.
 */
internal class Scr100ManageFormActions(
    private val messageState: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val spec: ResourceSpec,
    private val client: ApiClient,
    private val editingId: MutableState<Int?>,
    private val kind: String,
    private val nav: NavHostController,
    private val savingState: MutableState<Boolean>,
    private val loadedState: MutableState<Boolean>,
    private val fieldsState: MutableState<Map<String, String>>,
    private val boolsState: MutableState<Map<String, Boolean>>,
) {
  // Content of the form's action bar: status message plus the save and publish buttons.
  @Composable
  operator fun invoke(scope: ColumnScope) {
        // The message line appears only while messageState holds a non-null string.
        messageState.value?.let { msg ->
            Text(msg, style = androidx.compose.material3.MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // Setting savingState before the launch disables both buttons on the next
            // recomposition, so a second tap cannot start another save before the first coroutine
            // runs.
            KpnSecondaryButton(
                "Save draft",
                onClick = {
                    savingState.value = true
                    coroutineScope.launch {
                        // Receives the editingId state holder itself, not its value, unlike the
                        // Publish path.
                        scr100ManageFormSaveAndShow(
                            spec = spec,
                            client = client,
                            fieldsState = fieldsState,
                            boolsState = boolsState,
                            editingId = editingId,
                            kind = kind,
                            messageState = messageState,
                            savingState = savingState,
                        )
                    }
                },
                enabled = !savingState.value && loadedState.value,
                modifier = Modifier.weight(1f),
            )
            KpnButton(
                "Publish",
                onClick = {
                    savingState.value = true
                    coroutineScope.launch {
                        // Gets editingId.value as read when the click runs, plus nav, which the
                        // Save draft path does not take.
                        scr100ManageFormSaveAndPop(
                            spec = spec,
                            client = client,
                            nav = nav,
                            fieldsState = fieldsState,
                            boolsState = boolsState,
                            editingId = editingId.value,
                            kind = kind,
                            messageState = messageState,
                            savingState = savingState,
                        )
                    }
                },
                enabled = !savingState.value && loadedState.value,
                modifier = Modifier.weight(1f),
            )
        }
  }
}
