/*
 * Shows the report's reference number and a fixed pending-review status after submission.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.ReportSubmittedDetails(id: Int) {
    MbInfoRow("Reference", id.toString())
    MbInfoRow("Status", "Pending review")
}
