/*
 * Fetches home opportunities through client.safe; on success it stores their results in state and
 * returns true, otherwise it reports the error and returns false.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Opportunity
import com.briberel.mobile.data.Page

internal suspend fun AppViewModel.loadHomeRequest(): Page<Opportunity> = api.opportunities()

suspend fun AppViewModel.loadHomeOpportunities(): Boolean =
    when (val home = client.safe { loadHomeRequest() }) {
        is Result.Ok -> {
            update { it.copy(homeOpportunities = home.value.results) }
            true
        }
        is Result.Err -> fail("home_opportunities", home).let { false }
    }
