package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.AuditReportDto

/** Creates the draft from [Scr127AuditReportForm]'s form state and returns the server's copy. */
internal suspend fun createAuditReportDraft(
    client: ApiClient,
    title: MutableState<String>,
    period: MutableState<String>,
    findings: MutableState<String>,
    recommendations: MutableState<String>,
): AuditReportDto = client.api.createAuditReport(
    AuditReportDto(
        title = title.value.trim().ifBlank { "Audit report — ${period.value.trim()}" },
        audit_period = period.value.trim(),
        findings = findings.value.trim(),
        recommendations = recommendations.value.trim(),
        status = "DRAFT",
    ),
)
