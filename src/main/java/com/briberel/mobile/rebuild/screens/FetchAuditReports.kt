/*
 * Loads a page of audit reports via the client API, without catching errors.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.AuditReportDto
import com.briberel.mobile.data.Page

internal suspend fun fetchAuditReports(client: ApiClient): Page<AuditReportDto> = client.api.auditReports()
