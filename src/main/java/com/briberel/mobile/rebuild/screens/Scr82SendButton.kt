/*
 * Draws the full-width Send button of an announcement form and checks the shared form state before
 * sending. A click first requires a non-blank title and message, then maps the audience label to
 * its server value and, for a zone audience, requires a selected zone; each failed check writes
 * text to message and sets messageIsError instead of sending. Only when both checks pass is busy
 * set and sendAnnouncement launched in the given scope with all the states.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Zone
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class Scr82SendButton(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val controller: NavHostController,
    private val busy: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val content: MutableState<String>,
    private val message: MutableState<String>,
    private val messageIsError: MutableState<Boolean>,
    private val audience: MutableState<String>,
    private val selectedZone: MutableState<Zone?>,
    private val priority: MutableState<Pair<String, String>>,
) {
    @Composable
    operator fun invoke() = KpnButton(
        "Send", remember(scope, client, controller) { {
            if (title.value.isBlank() || content.value.isBlank()) {
                message.value = "Add a title and write your message."
                messageIsError.value = true
            } else {
                // Maps the chosen audience label to its server-side value.
                val audienceType = when (audience.value) {
                    "Ward" -> "WARD_TIER"; "LGA" -> "LGA_TIER"; "Zone" -> "ZONAL"; else -> "GENERAL"
                }
                if (audienceType == "ZONAL" && selectedZone.value == null) {
                    message.value = "Choose a zone."
                    messageIsError.value = true
                } else {
                    // Set before launching so enabled turns false on the next recomposition and a
                    // second tap cannot start another send.
                    busy.value = true
                    scope.launch { sendAnnouncement(client, controller, audienceType, title, content, priority, selectedZone, message, messageIsError, busy) }
                }
            }
        } },
        modifier = Modifier.fillMaxWidth().background(KpnColors.surface).padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp),
        enabled = !busy.value,
    )
}
