/*
 * Creates a report from the form's current values. The title, details and period are trimmed, and
 * the report type and recipient id are taken from the selected recipient map. A successful call
 * pops this screen off the navigation stack, and a failed one stores the error text with the error
 * flag set. The busy flag is cleared after either outcome.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ReportCreate

/** Submits the report creation form. */
internal class ReportCreateSubmit(
    private val client: ApiClient,
    private val nav: NavHostController,
    private val recipient: MutableState<Map<String, Any?>?>,
    private val title: MutableState<String>,
    private val details: MutableState<String>,
    private val period: MutableState<String>,
    private val message: MutableState<String>,
    private val messageIsError: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun submit() {
        val sel = recipient.value
        // The selected entry carries the report type and a nested recipient object with its id.
        val rtValue = sel?.get("report_type")?.toString()?.takeIf { !it.isBlank() }
        // The nested recipient id is preferred, and the top-level id is the fallback. A value that
        // is not a Number gives null. For example, {"recipient":{"id":7.9}} gives 7 through
        // truncation.
        val recValue = (((sel?.get("recipient") as? Map<*, *>)?.get("id") ?: sel?.get("id")) as? Number)?.toInt()
        when (val result = client.safe {
            client.api.createReport(
                ReportCreate(
                    title.value.trim(),
                    details.value.trim(),
                    period.value.trim(),
                    report_type = rtValue,
                    submitted_to = recValue,
                ),
            )
        }) {
            is Result.Ok -> nav.popBackStack()
            is Result.Err -> {
                message.value = result.message
                messageIsError.value = true
            }
        }
        // This runs after both the Ok and Err branches, so the busy flag is released whether or
        // not the request worked.
        busy.value = false
    }

}
