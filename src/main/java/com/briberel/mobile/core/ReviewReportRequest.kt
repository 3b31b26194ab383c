/*
 * Submits a review action with notes for the report with the given id.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.KpnApi
import com.briberel.mobile.data.ReportReview

class ReviewReportRequest(private val api: KpnApi, private val id: Int, private val action: String, private val notes: String?) {
  /**
   * Null notes are sent as an empty string.
   */
  suspend operator fun invoke() = api.reviewReport(id, ReportReview(action, notes.orEmpty()))
}
