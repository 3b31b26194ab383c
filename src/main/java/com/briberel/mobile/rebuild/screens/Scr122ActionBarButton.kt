/*
 * Renders a full-width button that checks the ward meeting form, submits it on a coroutine, and
 * then either leaves the screen or shows why it failed. Reads and writes of the shared
 * MutableState holders go through the ward helpers, and busy disables the button while a request
 * runs.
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

class Scr122ActionBarButton(
    private val coroutineScope: CoroutineScope,
    private val client: ApiClient,
    private val nav: NavHostController,
    private val title: MutableState<String>,
    private val date: MutableState<String>,
    private val error: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val time: MutableState<String>,
    private val venue: MutableState<String>,
    private val agenda: MutableState<String>
) {
    @Composable
    operator fun invoke(actionBar: RowScope) {
        KpnButton(
            "Schedule meeting",
            {
                // Only title and date are required; time, venue and agenda may be blank and are
                // sent as they are.
                if (readWardTitle(title).isBlank() || readWardDate(date).isBlank()) {
                    writeWardError(error, "Add a title and a date.")
                } else {
                    // Busy is set before launching because the button is enabled only while busy
                    // is false, so a second request cannot start; the old error is cleared at the
                    // same time.
                    writeWardBusy(busy, true)
                    writeWardError(error, null)
                    coroutineScope.launch {
                        // The create call runs inside client.safe, and its Result is matched
                        // below: Ok leaves the screen, and Err hands control back to the form.
                        when (val r = client.safe {
                            createWardMeeting(
                                client,
                                title,
                                date,
                                time,
                                venue,
                                agenda
                            )
                        }) {
                            is Result.Ok -> nav.popBackStack()
                            is Result.Err -> {
                                // Busy is cleared only on failure; on success the screen is
                                // popped, so the button stays disabled.
                                writeWardBusy(busy, false)
                                // Show the first field error, or the general message
                                writeWardError(
                                    error,
                                    r.fields.values.firstOrNull() ?: r.message
                                )
                            }
                        }
                    }
                }
            },
            Modifier.fillMaxWidth(),
            enabled = !readWardBusy(busy)
        )
    }
}
