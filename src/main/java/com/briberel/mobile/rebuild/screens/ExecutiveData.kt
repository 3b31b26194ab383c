/*
 * Collects dashboard envelopes, an oversight map, a finance summary and labelled content counts
 * into one value.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.Result
import com.briberel.mobile.data.DashboardEnvelope
import com.briberel.mobile.data.FinanceSummary

/**
 * The first four fields must be passed, and every later one defaults to null or an empty list;
 * firstError holds at most one Result.Err.
 */
data class ExecutiveData(
    val secretariat: DashboardEnvelope?,
    val zone: DashboardEnvelope?,
    val oversight: Map<String, Any?>?,
    val firstError: Result.Err?,
    val lga: DashboardEnvelope? = null,
    val ward: DashboardEnvelope? = null,
    val community: DashboardEnvelope? = null,
    val financeEnv: DashboardEnvelope? = null,
    val financeSummary: FinanceSummary? = null,
    val contentCounts: List<Pair<String, Int>> = emptyList(),
    val president: DashboardEnvelope? = null,
)
