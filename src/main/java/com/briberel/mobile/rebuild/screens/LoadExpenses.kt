/*
 * Fetches the expenses page through client.safe, so the API call's outcome comes back as a Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Expense
import com.briberel.mobile.data.Page

internal suspend fun loadExpenses(client: ApiClient): Result<Page<Expense>> =
    client.safe { client.api.expenses() }
