/*
 * Builds MeData from three API calls run in sequence inside client.safe; if the profile or
 * dashboard call fails, that part is null and the other results are kept.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun fetchMeData(client: ApiClient): Result<MeData> = client.safe {
    val user = client.api.me()
    val profile = runCatching { client.api.profile() }.getOrNull()
    val dash = runCatching { client.api.myDashboard() }.getOrNull()
    MeData(user, profile, dash)
}
