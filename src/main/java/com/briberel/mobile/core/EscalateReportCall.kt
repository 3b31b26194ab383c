package com.briberel.mobile.core

import com.briberel.mobile.data.ReportItem

/**
 * Escalate the report with [id]. Returns the updated report.
 */
internal suspend fun AppViewModel.escalateReportCall(id: Int): ReportItem = api.escalateReport(id)
