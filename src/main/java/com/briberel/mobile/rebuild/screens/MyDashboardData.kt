/*
 * Pairs a required dashboard envelope with an optional ward envelope.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.DashboardEnvelope

data class MyDashboardData(
    val me: DashboardEnvelope,
    val ward: DashboardEnvelope?,
)
