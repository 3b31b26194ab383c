/*
 * Sends an approve review carrying the current notes text for one report. On success it increments
 * reload so anything keyed on it runs again, and on failure it shows the server message flagged as
 * an error.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ReportReview

private suspend fun scr74ReportDetailApprove(
    client: ApiClient,
    reportId: Int,
    notes: MutableState<String>,
    reload: MutableState<Int>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
    busy: MutableState<Boolean>
) {
    when (
        val result =
            client.safe { client.api.reviewReport(reportId, ReportReview("approve", notes.value)) }
    ) {
        is Result.Ok -> {
            val i = reload.value
            reload.value = i + 1
        }

        is Result.Err -> {
            message.value = result.message
            messageIsError.value = true
        }
    }
    // Cleared on both outcomes; this function never sets busy to true, so raising it is left to
    // the caller.
    busy.value = false
}
