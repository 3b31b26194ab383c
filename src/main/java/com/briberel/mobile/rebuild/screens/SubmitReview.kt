/*
 * Suspends to submit a "flag" review carrying the current notes for reportId and returns the
 * ReportItem the API gives back; exceptions reach the caller uncaught.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.data.ReportReview

internal suspend fun submitReview(
    client: ApiClient,
    reportId: Int,
    notes: MutableState<String>,
): ReportItem = client.api.reviewReport(
    reportId,
    ReportReview("flag", notes.value)
)
