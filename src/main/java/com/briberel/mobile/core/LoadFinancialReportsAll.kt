/*
 * Gathers financial reports across pages through allPages into one flat list.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.FinancialReportDto

internal suspend fun AppViewModel.loadFinancialReportsAll(): List<FinancialReportDto> = allPages { loadFinancialReportsPage(it) }
