/*
 * Renders a full-width button that returns an article to its author with the typed reason as the
 * note, sharing reason, error and busy state with the caller.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.ActionBar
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

@Composable
fun ReturnArticleActions(
    scope: CoroutineScope,
    client: ApiClient,
    id: Int,
    nav: NavHostController,
    reason: MutableState<String>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    ActionBar {
        KpnButton("Return to author", {
            // A blank or whitespace-only reason stops here with a message, so no request is sent.
            if (reason.value.isBlank()) {
                error.value = "Be specific about what needs to change."
                return@KpnButton
            }
            // Set before launching so the button is disabled against a second tap and any earlier
            // error is cleared.
            busy.value = true; error.value = null
            scope.launch {
                // Failure re-enables the button and shows the first field error, falling back to
                // r.message.
                when (val r = client.safe {
                    client.api.decideArticle(id, mapOf("action" to "return", "note" to reason.value))
                }) {
                    is Result.Ok -> nav.popBackStack()
                    is Result.Err -> { busy.value = false; error.value = r.fields.values.firstOrNull() ?: r.message }
                }
            }
        }, Modifier.fillMaxWidth(), enabled = !busy.value)
    }
}
