/*
 * Renders an advocacy item's four text fields as labelled info rows in the caller's column.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.Advocacy

@Composable
fun ColumnScope.AdvocacyDetailRows(item: Advocacy) {
    MbInfoRow("Issue", item.issue)
    MbInfoRow("Objective", item.objective)
    MbInfoRow("Proposed action", item.proposed_action)
    // A blank outcome shows a placeholder, so the row never appears empty.
    MbInfoRow("Outcome", item.outcome.ifBlank { "Not yet recorded" })
}
