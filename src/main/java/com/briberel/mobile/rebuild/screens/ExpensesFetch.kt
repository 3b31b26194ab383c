/*
 * Wraps the expenses API call in client.safe and returns its Result, which holds a page of
 * expenses.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Expense
import com.briberel.mobile.data.Page

private class ExpensesFetch(
    private val client: ApiClient,
) {
    suspend operator fun invoke(): Result<Page<Expense>> = client.safe { client.api.expenses() }
}
