package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.Initiative

internal class InitiativeDetailRows(private val item: Initiative) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        DetailRow("Location", item.location_text)
        // A null objective or team still shows its row, with empty text.
        DetailRow("Objective", item.objective ?: "")
        DetailRow("Team", item.responsible_team ?: "")
        DetailRow("Started", fmtDate(item.start_date))
        DetailRow("Ends", fmtDate(item.end_date))
        // This row appears only when the count is above zero.
        if (item.people_reached > 0) DetailRow("People reached", item.people_reached.toString())
    }
}
