/*
 * Builds the finance section of a dashboard: a title and summary figures, followed by navigation
 * rows that depend on the viewer's role. Each row flag is true when isPresident accepts the
 * dashboard or when hasCap accepts the listed capability names. A president therefore gets every
 * capability-gated row plus four more that no capability unlocks. Each row navigates the shared
 * controller to a fixed route when tapped.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.isPresident
import com.briberel.mobile.rebuild.ui.hasCap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.ui.SectionTitle

class FinanceDashboardColumnContent(
    private val data: FinanceDashboardData,
    private val controller: NavHostController,
) {
    @Composable
    operator fun invoke() {
        val summary = data.summary
        val dashboard = data.dashboard
        // The flags are computed in the composable body, so they are evaluated again on every
        // recomposition.
        val canWriteExpenses = isPresident(dashboard) || hasCap("RECORD_EXPENSE")
        val canIncome = isPresident(dashboard) || hasCap("VERIFY_DONATION", "RECORD_DONATION")
        val canReports = isPresident(dashboard) || hasCap("MANAGE_FINANCIAL_REPORTS")
        val isPresident = isPresident(dashboard)

        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            SectionTitle("Finance summary")
            // The figures are shown to every viewer, and only the rows below are gated.
            FinanceFigures(summary)
            if (canIncome) {
                MbEntryRow("Donations", "Verified and recorded by the Finance Team",
                    onClick = { controller.navigate("s92") })
            }
            if (canWriteExpenses) {
                MbEntryRow("Expenses", "Record an expense",
                    onClick = { controller.navigate("s94") })
            }
            if (canReports) {
                MbEntryRow("Financial reports", "Published for transparency",
                    onClick = { controller.navigate("s95") })
            }
            // These four rows depend only on the president check, so a viewer with every
            // capability but no president role still never sees them.
            if (isPresident) {
                MbEntryRow("All expenses", "Every recorded expense, by category",
                    onClick = { controller.navigate("s130") })
                MbEntryRow("Finance summary screen", "Income and spending, verified",
                    onClick = { controller.navigate("s91") })
                MbEntryRow("Audit reports", "Drafts and submitted audits",
                    onClick = { controller.navigate("s96") })
                MbEntryRow("Executive dashboard", "The whole organisation in one view",
                    onClick = { controller.navigate("s64") })
            }
        }
    }
}
