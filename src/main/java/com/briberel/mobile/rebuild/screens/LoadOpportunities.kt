/*
 * Fetches one page of opportunities for the category held in the state, passing the request
 * through the client's safe helper, which yields the Result.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Opportunity
import com.briberel.mobile.data.Page

/**
 * The category value is read inside the lambda, so it is the value current when the request runs.
 */
internal suspend fun loadOpportunities(client: ApiClient, category: MutableState<String>): Result<Page<Opportunity>> = client.safe { client.api.opportunities(category = category.value) }
