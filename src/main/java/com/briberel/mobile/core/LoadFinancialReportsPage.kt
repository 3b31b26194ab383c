/*
 * Fetches a single numbered page of financial reports; loadFinancialReportsAll calls it once per
 * page.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.FinancialReportDto
import com.briberel.mobile.data.Page

internal suspend fun AppViewModel.loadFinancialReportsPage(page: Int): Page<FinancialReportDto> =
    api.financialReports(page)
