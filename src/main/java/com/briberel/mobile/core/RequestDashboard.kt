/*
 * Returns the dashboard envelope from the view model's api in one call, unchanged.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.DashboardEnvelope

internal suspend fun AppViewModel.requestDashboard(): DashboardEnvelope =
    api.myDashboard()
