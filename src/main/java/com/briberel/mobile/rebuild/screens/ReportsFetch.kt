/*
 * Wraps the API client's reports request as a suspending call returning one page of report items.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ReportItem

private class ReportsFetch(private val client: ApiClient) {
    suspend operator fun invoke(): Page<ReportItem> = client.api.reports()
}
