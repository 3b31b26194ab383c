/*
 * Shows the save button for the new project form and submits the entered values as a "projects"
 * resource with no attached files. A press marks the form busy, clears the error and launches the
 * request. Success pops the back stack. The button stays disabled while busy or until loaded is
 * true, which blocks a second save.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class ProjectSaveAction(
    private val client: ApiClient,
    private val scope: CoroutineScope,
    private val nav: NavHostController,
    private val values: MutableState<Map<String, String>>,
    private val loaded: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: RowScope) = with(scope) {
        KpnButton(
            "Save project",
            {
                // Busy is reset only on failure, because success leaves the screen.
                busy.value = true; error.value = null
                // The qualified scope is required because the RowScope parameter, also named
                // scope, shadows the coroutine scope here.
                this@ProjectSaveAction.scope.launch {
                    // Blank values are left out of the submitted form
                    when (val res = client.safe { client.api.createResource("projects", values.value.filterValues { it.isNotBlank() }.mapValues { it.value.toRequestBody("text/plain".toMediaType()) }, emptyList()) }) {
                        is Result.Ok -> nav.popBackStack()
                        is Result.Err -> { busy.value = false; error.value = res.fields.values.firstOrNull() ?: res.message }
                    }
                }
            },
            Modifier.fillMaxWidth(),
            enabled = !busy.value && loaded.value,
        )
    }
}
