/*
 * Lists financial reports in a column, one row each, with the title, a subtitle of period and
 * totals, and the summary when non-blank.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.fmtMoney
import com.briberel.mobile.rebuild.ui.Mb2RowContent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.FinancialReportDto
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun ColumnScope.ReportRowCardContent(shown: List<FinancialReportDto>) {
    shown.forEachIndexed { i, dto ->
        if (i > 0) HorizontalDivider(color = KpnColors.border)

        val title = dto.title
        val parts = listOf(
            dto.report_period,
            "Income ₦" + fmtMoney(dto.total_income),
            "Expenses ₦" + fmtMoney(dto.total_expenses),
        )
        // Only a blank period gets dropped, since the income and expense parts always carry their
        // labels; the subtitle then has two parts.
        val sub = parts.filter {
            it.isNotBlank()
        }.joinToString(separator = " · ")

        val body = dto.summary.takeIf {
            it.isNotBlank()
        }

        Mb2RowContent(
            title = title,
            subtitle = sub,
            detail = body,
            trailing = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
        )
    }
}
