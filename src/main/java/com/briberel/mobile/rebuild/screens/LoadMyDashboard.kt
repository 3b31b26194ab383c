/*
 * Loads the user's dashboard inside c.safe, which supplies the Result, and fetches the ward
 * dashboard as an extra only for ward role keys whose blocks have no ward title.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

suspend fun loadMyDashboard(c: ApiClient): Result<MyDashboardData> = c.safe {
    val env = c.api.myDashboard()
    val wardKeys = setOf("ward_community_lead","ward_admin","ward_programmes","ward_finance","ward_communications","ward_monitoring","ward_community_support","ward_adviser")
    val blocksHaveWard = env.blocks.any { it.title.contains("ward", ignoreCase = true) }
    // A failed ward fetch becomes null instead of failing the whole load; for example, ward_admin
    // with no block title containing "ward" makes the second call.
    val ward = if (env.dashboard_key in wardKeys && !blocksHaveWard) runCatching { c.api.wardDashboard() }.getOrNull() else null
    MyDashboardData(env, ward)
}
