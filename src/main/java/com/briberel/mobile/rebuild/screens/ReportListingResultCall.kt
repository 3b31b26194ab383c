/*
 * Sends a listing report for one slug, reading the three form states only when call() runs, so the
 * latest edits are what gets sent.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.OpportunityReportRequest
import com.briberel.mobile.rebuild.data.OpportunityReportResponse

internal class ReportListingResultCall(private val slug: String, private val reason: MutableState<String>, private val details: MutableState<String>, private val contact: MutableState<String>) {
    /**
     * Details and contact are trimmed and become null when blank; reason goes as is.
     */
    suspend fun call(): OpportunityReportResponse = RebuildServices.api.reportOpportunity(
        slug,
        OpportunityReportRequest(reason = reason.value, details = details.value.trim().ifBlank { null }, contact = contact.value.trim().ifBlank { null }),
    )
}
