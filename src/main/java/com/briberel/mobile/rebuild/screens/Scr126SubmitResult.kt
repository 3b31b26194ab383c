package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.FinancialReportDto

// Creates the financial report from the form fields and returns it.
internal suspend fun scr126SubmitResult(
    client: ApiClient,
    period: MutableState<String>,
    income: MutableState<String>,
    expenses: MutableState<String>,
    summary: MutableState<String>,
): FinancialReportDto = client.api.createFinancialReport(
    FinancialReportDto(
        title = "Financial report — ${period.value.trim()}",
        report_period = period.value.trim(),
        total_income = income.value.trim().ifBlank { "0" },
        total_expenses = expenses.value.trim().ifBlank { "0" },
        summary = summary.value.trim(),
    ),
)
