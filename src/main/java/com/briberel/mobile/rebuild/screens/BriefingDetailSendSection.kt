/*
 * Renders the send part of a briefing detail and runs the Telegram send request for one briefing
 * id. All state lives in MutableState holders passed in by the caller: error and notice are shown
 * above the button, busy disables the button while a request runs, and reloadKey is incremented
 * after each successful send. A click clears both messages and sets busy before it launches the
 * request in the caller's scope.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.theme.KpnColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Send action + its error/notice state: an error line, a success notice
// and a "Send to Telegram" button (StaffPrimaryButton).
class BriefingDetailSendSection(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val id: Int,
    private val error: MutableState<String?>,
    private val notice: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val reloadKey: MutableState<Int>,
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Staff2Error(error.value)
            notice.value?.let {
                Text(text = it, color = KpnColors.green, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(8.dp))
            }
            // busy is read during composition, so setting it to true in the click recomposes the
            // button as disabled until the coroutine resets it.
            val enabled = !busy.value
            // Clearing error and notice before the launch means only the outcome of the latest
            // send is shown.
            val onClick = {
                busy.value = true
                error.value = null
                notice.value = null
                scope.launch {
                    when (val sr = StaffRepository.briefingTelegram(client, id)) {
                        is Result.Ok -> {
                            // The counts come from the server's reply, so a success always shows a
                            // notice.
                            notice.value = "Sent ${sr.value.sent} · Failed ${sr.value.failed} · Skipped ${sr.value.skipped}"
                            // reloadKey goes up by one per success, for example from 3 to 4, and
                            // is left unchanged on an Err.
                            reloadKey.value = reloadKey.value + 1
                        }
                        is Result.Err -> error.value = sr.message
                    }
                    // busy is reset after either branch, so the button is enabled again whatever
                    // the result.
                    busy.value = false
                }
                Unit
            }
            StaffPrimaryButton("Send to Telegram", onClick, Modifier.fillMaxWidth(), enabled = enabled)
        }
    }
}
