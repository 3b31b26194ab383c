/*
 * Renders the bottom action bar of a report detail view: two equal-width buttons that are both
 * disabled while busy is true. Escalate only sets confirmEscalate, leaving the confirmation step
 * to whoever observes that flag. Approve sends an "approve" review with the current notes text. On
 * success it bumps reload; on failure it reports the exception text through message and
 * messageIsError.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ReportReview
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun Scr74ReportDetail6(
    scope: CoroutineScope,
    client: ApiClient,
    reportId: Int,
    busy: MutableState<Boolean>,
    confirmEscalate: MutableState<Boolean>,
    notes: MutableState<String>,
    reload: MutableState<Int>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(KpnColors.surface)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        KpnSecondaryButton(
            text = "Escalate",
            onClick = { confirmEscalate.value = true },
            modifier = Modifier.weight(1f),
            enabled = !busy.value
        )
        KpnButton(
            text = "Approve",
            onClick = {
                busy.value = true
                scope.launch {
                    runCatching {
                        client.api.reviewReport(reportId, ReportReview("approve", notes.value))
                        // Reached only if reviewReport returns without throwing. This is the same
                        // counter the detail item's Retry increments.
                        reload.value += 1
                    }.onFailure {
                        // A failure without a message falls back to the fixed text, so message is
                        // never set to null.
                        message.value = it.message ?: "Could not submit review."
                        messageIsError.value = true
                    }
                    // Runs after success and failure alike because runCatching swallows the
                    // exception, so the buttons are re-enabled whatever the outcome.
                    busy.value = false
                }
            },
            modifier = Modifier.weight(1f),
            enabled = !busy.value
        )
    }
}
