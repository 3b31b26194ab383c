/*
 * Shows the record-donation button and runs its handler. The handler checks the amount, builds the
 * notes text, marks the form busy, then launches the submit in the given scope. The button is
 * disabled while busy is true, and in the shown code only the submit's failure path sets busy back
 * to false.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.KpnButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class Scr125AddDonationActionBar(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val nav: NavHostController,
    private val amount: MutableState<String>,
    private val error: MutableState<String?>,
    private val channel: MutableState<String>,
    private val note: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val donor: MutableState<String>,
    private val reference: MutableState<String>,
) {
    @Composable
    fun RowScope.Content() {
        KpnButton("Record donation", { onRecordDonation() }, Modifier.fillMaxWidth(), enabled = !busy.value)
    }

    private fun onRecordDonation() {
            // This check rejects only a blank amount. Any other text, numeric or not, is passed on
            // as it is.
            if (amount.value.isBlank()) {
                error.value = "Add the amount."
                return
            }
            // Notes combine the channel and the trimmed free-text note, skipping blanks.
            val notes =
                listOf("Channel: ${channel.value}", note.value.trim())
                    .filter { it.isNotBlank() }
                    .joinToString(" · ")
            // For example, channel Cash with note " at gate " gives "Channel: Cash · at gate",
            // while a blank note gives just "Channel: Cash". The channel part is never dropped
            // because its prefix is never blank. Busy is set before the launch so the button
            // disables at once.
            busy.value = true
            // Clears the message from any earlier attempt.
            error.value = null
            scope.launch {
                scr125AddDonationSubmit(client, nav, notes, donor, amount, reference, busy, error)
            }
    }
}
