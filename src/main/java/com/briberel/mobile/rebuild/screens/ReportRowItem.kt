/*
 * Wraps all the report rows in one card, so a single lazy item holds the whole list.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.FinancialReportDto

@Composable
internal fun LazyItemScope.ReportRowItem(shown: List<FinancialReportDto>) {
    KpnCard {
        ReportRowCardContent(shown)
    }
}
