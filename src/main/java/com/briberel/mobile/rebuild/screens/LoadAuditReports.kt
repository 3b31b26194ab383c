package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.AuditReportDto
import com.briberel.mobile.data.Page

/** Fetches the audit reports page through the client's safe wrapper. */
suspend fun loadAuditReports(client: ApiClient): Result<Page<AuditReportDto>> =
    client.safe { fetchAuditReports(client) }
