package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.AuditReportDto

/** Submits a freshly created audit report draft and returns the server's response. */
internal suspend fun submitCreatedAuditReport(
    client: ApiClient,
    created: Result<AuditReportDto>,
): AuditReportDto = client.api.submitAuditReport((created as Result.Ok).value.id)
