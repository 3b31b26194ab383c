package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IntelOverview

/** Loads the intelligence overview for the overview screen. */
internal suspend fun loadScr160Overview(client: ApiClient): Result<IntelOverview> {
    // Failures reach the caller through the returned Result; nothing is caught or retried here.
    return StaffRepository.overview(client)
}
