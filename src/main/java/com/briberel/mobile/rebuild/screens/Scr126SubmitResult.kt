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
        period = period.value.trim(),
        totalIncome = income.value.trim().ifBlank { "0" },
        totalExpenses = expenses.value.trim().ifBlank { "0" },
        summary = summary.value.trim(),
    ),
)
