/*
 * Pairs a dashboard envelope with a finance summary, and neither may be null.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.DashboardEnvelope
import com.briberel.mobile.data.FinanceSummary

data class FinanceDashboardData(val dashboard: DashboardEnvelope, val summary: FinanceSummary)
