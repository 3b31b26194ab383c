/*
 * Lays out the new-report form in a caller's Column: a header, fields for period, income, expenses
 * and a multi-line summary, and then the current error. Each field writes straight into a
 * caller-owned MutableState. scr126SubmitResult trims states of this shape into a
 * FinancialReportDto.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The report details captured on the new-report screen. */
@Composable
internal fun ColumnScope.Scr126ReportFields(
    period: MutableState<String>,
    income: MutableState<String>,
    expenses: MutableState<String>,
    summary: MutableState<String>,
    error: MutableState<String?>,
) {
    FormHeader(
        eyebrow = "Finance",
        title = "New financial report",
        subtitle = "Published for transparency once approved.",
    )
    B3Field("Period", period.value, { period.value = it }, placeholder = "Q4 2026")
    // Only digits and '.' are kept, so "12,000" is stored as "12000". scr126SubmitResult sends a
    // blank total as "0".
    B3Field(
        "Total income (₦)",
        income.value,
        { value -> income.value = value.filter { it.isDigit() || it == '.' } },
    )
    B3Field(
        "Total expenses (₦)",
        expenses.value,
        { value -> expenses.value = value.filter { it.isDigit() || it == '.' } },
    )
    B3Field(
        "Summary",
        summary.value,
        { summary.value = it },
        placeholder = "Income, spending and balance",
        singleLine = false,
        minLines = 5,
    )
    Staff2Error(error.value)
}
