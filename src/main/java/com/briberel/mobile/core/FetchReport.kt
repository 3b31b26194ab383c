/*
 * Wraps the API's report call for one id as an AppViewModel extension.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.fetchReport(id: Int) = api.report(id)
