/*
 * Fetches the community dashboard envelope directly and returns it with no Result wrapper.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.DashboardEnvelope

suspend fun loadCommunityDashboard(c: ApiClient): DashboardEnvelope = c.api.communityDashboard()
