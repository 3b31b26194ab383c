/*
 * Lays out an initiative's details as labelled MbInfoRow entries in a fixed order: location,
 * objective, team, start date, end date, then people reached.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.Initiative

internal class InitiativeDetailRows(private val item: Initiative) {

    @Composable
    fun invoke(columnScope: ColumnScope) {
        MbInfoRow("Location", item.location_text)
        // A missing objective or team still produces a row, shown with an empty value.
        MbInfoRow("Objective", item.objective ?: "")
        MbInfoRow("Team", item.responsible_team ?: "")
        MbInfoRow("Started", KpnDates.date(item.start_date))
        MbInfoRow("Ends", KpnDates.date(item.end_date))
        // This row appears only for a positive count, so a count of 0 hides it.
        if (item.people_reached > 0) MbInfoRow("People reached", item.people_reached.toString())
    }
}
