package com.briberel.mobile.rebuild.core

import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.CollectedItem

/** Collected intel items filtered by the given fields; paging uses the API's defaults. */
suspend fun StaffRepository.items(
    status: String?,
    relevance: String?,
    state: String?,
    category: String?,
    lga: Int?,
): Page<CollectedItem> = api.intelItems(
    status = status,
    relevance = relevance,
    state = state,
    category = category,
    lga = lga,
)
