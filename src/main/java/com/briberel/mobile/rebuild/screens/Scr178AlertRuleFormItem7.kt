/*
 * Renders the closing part of the alert rule form: any error message, then a full-width Save rule
 * button. The form's state holders are passed in rather than owned here, so the submit routine
 * reads the edited values and writes error and busy back into the same states the rest of the form
 * displays. Saving is possible only after loading has finished and while no submit is running.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.Scr178AlertRuleFormItem7(
    scope: CoroutineScope,
    client: ApiClient,
    id: Int,
    nav: NavHostController,
    enabled: MutableState<Boolean>,
    channels: MutableState<List<String>>,
    capability: MutableState<String>,
    emails: MutableState<String>,
    chatIds: MutableState<String>,
    error: MutableState<String?>,
    loaded: MutableState<Boolean>,
    busy: MutableState<Boolean>,
) {
    Staff2Error(error.value)
    // Both conditions must hold, so the button stays disabled before the rule has loaded and
    // during an in-flight save.
    val canSave = loaded.value && !busy.value
    val modifier = Modifier.fillMaxWidth()
    // The lambda reads the state holders' values only when tapped, so edits made after it was
    // remembered still reach the submit.
    val onSave: () -> Unit = remember(scope, client, id, nav) {
        {
            // Set before launching so the button disables on the next recomposition and a second
            // tap cannot start another submit; busy is also handed to Scr178AlertRuleFormSubmit.
            busy.value = true
            scope.launch {
                Scr178AlertRuleFormSubmit(
                    client,
                    id,
                    nav,
                    enabled,
                    channels,
                    capability,
                    emails,
                    chatIds,
                    error,
                    busy,
                )
            }
        }
    }
    StaffPrimaryButton(
        "Save rule",
        onSave,
        modifier,
        enabled = canSave,
    )
}
