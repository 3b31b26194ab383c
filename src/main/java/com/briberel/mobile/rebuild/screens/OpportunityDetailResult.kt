/*
 * Fetches one opportunity by slug through loadOpportunityDetail inside client.safe, so callers get
 * a Result rather than the bare Opportunity.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Opportunity

/**
 * Loads the opportunity detail through [ApiClient.safe].
 */
suspend fun opportunityDetailResult(
    client: ApiClient,
    detailApi: OpportunityDetailApi,
    slug: String,
): Result<Opportunity> = client.safe {
    loadOpportunityDetail(detailApi, slug)
}
