/*
 * Renders a finance summary as one lazy-list item by passing it straight to FinanceFigures.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.FinanceSummary

@Composable
internal fun LazyItemScope.FinanceSummaryItem(summary: FinanceSummary) {
    FinanceFigures(summary)
}
