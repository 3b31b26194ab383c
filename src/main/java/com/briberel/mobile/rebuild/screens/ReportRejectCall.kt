/*
 * Rejects one report through the API by posting a review whose action is reject, returning the
 * report item the API answers with.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.data.ReportReview

/**
 * The notes text is read once, when the call is made.
 */
internal suspend fun reportRejectCall(client: ApiClient, reportId: Int, notes: MutableState<String>): ReportItem = client.api.reviewReport(reportId, ReportReview(action = "reject", notes = notes.value))
