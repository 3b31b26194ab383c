/*
 * Sends the report through the client's safe wrapper and turns the outcome into either a sent
 * message or an error message held in Compose state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.data.OpportunityReportResponse

internal class ReportListingSubmit(private val client: ApiClient, private val slug: String, private val reason: MutableState<String>, private val details: MutableState<String>, private val contact: MutableState<String>, private val sending: MutableState<Boolean>, private val sentMessage: MutableState<String>, private val errorMessage: MutableState<String>) {
    suspend fun submit() {
        val result = client.safe<OpportunityReportResponse> { ReportListingResultCall(slug, reason, details, contact).call() }
        // Cleared before branching so both outcomes end the sending state; nothing here sets it to
        // true.
        sending.value = false
        // Success text uses detail, then message if detail is blank, then a fixed thank-you if
        // both are blank.
        when (result) {
            is Result.Ok -> sentMessage.value = result.value.detail.ifBlank { result.value.message }
                .ifBlank { "Thank you. The Fernleaf team will review this listing." }
            is Result.Err -> errorMessage.value = result.message
        }
    }
}
