package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.AuditReportDto

/** Submits a report through the API. */
suspend fun submitReport(client: ApiClient, report: AuditReportDto) =
    client.api.submitAuditReport(report.id)
