/*
 * Renders the Escalate button of the escalation confirmation. A click marks the screen busy, then
 * launches escalateReport for the report in the given scope. The confirmation is closed whatever
 * the outcome: success increments reload, while failure shows the server message as an error. busy
 * both disables the button and is cleared after the call.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ReportItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun Scr74ReportDetailEscalateButton(
    scope: CoroutineScope,
    client: ApiClient,
    report: ReportItem,
    busy: MutableState<Boolean>,
    confirmEscalate: MutableState<Boolean>,
    reload: MutableState<Int>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>
) {
    // Read during composition, so the button recomposes as disabled while a request runs, which
    // blocks a second submission.
    val enabled = !busy.value
    // Only scope, client and report are keys; the MutableState parameters are not, so the lambda
    // keeps the state objects it was first built with.
    val onClick: () -> Unit = remember(scope, client, report) {
        {
            // Set before launching so the button disables at once, before the coroutine starts.
            busy.value = true
            scope.launch {
                when (val result = client.safe { client.api.escalateReport(report.id) }) {
                    is Result.Ok -> {
                        confirmEscalate.value = false
                        // Going from 3 to 4 changes the value, so anything keyed on reload runs
                        // again.
                        val i = reload.value
                        reload.value = i + 1
                    }

                    is Result.Err -> {
                        message.value = result.message
                        messageIsError.value = true
                        confirmEscalate.value = false
                    }
                }
                busy.value = false
            }
        }
    }
    TextButton(
        onClick = onClick,
        enabled = enabled,
        content = { Text("Escalate") }
    )
}
