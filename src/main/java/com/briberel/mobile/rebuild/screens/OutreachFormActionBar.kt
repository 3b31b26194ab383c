/*
 * Renders the outreach form's full-width Save button and runs the save flow when it is tapped. The
 * flow checks the title, marks the form busy and submits the shared field states through the API
 * client on the given scope. On success it pops the back stack; on error it shows a message and
 * re-enables the button.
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

/** Action bar for [Scr121OutreachForm]. */
internal class OutreachFormActionBar(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val nav: NavHostController,
    private val title: MutableState<String>,
    private val error: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val type: MutableState<String>,
    private val date: MutableState<String>,
    private val location: MutableState<String>,
    private val notes: MutableState<String>,
) {

    @Composable
    operator fun invoke(actionBar: RowScope) {
        // A blank or whitespace-only title only sets an error message: nothing is sent and busy
        // stays false.
        val save: () -> Unit = {
            if (title.value.isBlank()) error.value = "Give the engagement a title."
            else {
                // Busy is set before the launch so the button is disabled on the next
                // recomposition, which blocks a second submit.
                busy.value = true
                // Any earlier message is cleared so it does not stay on screen during the new
                // attempt.
                error.value = null
                scope.launch {
                    when (val r = client.safe {
                        createOutreachResult(client, title, type, date, location, notes)
                    }) {
                        is Result.Ok -> nav.popBackStack()
                        is Result.Err -> {
                            // Busy is reset only on failure; on success the screen is left, so the
                            // button stays disabled.
                            busy.value = false
                            // The first field error is preferred over the general message, so
                            // fields {title: "Too long"} shows "Too long". If there are no field
                            // errors, r.message is shown.
                            error.value = r.fields.values.firstOrNull() ?: r.message
                        }
                    }
                }
            }
        }
        KpnButton("Save", save, Modifier.fillMaxWidth(), enabled = !busy.value)
    }
}
