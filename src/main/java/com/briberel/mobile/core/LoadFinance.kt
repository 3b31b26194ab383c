/*
 * Requests the finance summary from the API, with no error handling here.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.FinanceSummary

internal suspend fun AppViewModel.loadFinanceRequest(): FinanceSummary = api.finance()
