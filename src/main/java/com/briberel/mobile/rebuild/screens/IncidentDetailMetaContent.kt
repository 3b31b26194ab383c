/*
 * Lists the incident's metadata as label and value rows, one Staff2Meta row per line, in a fixed
 * order.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.SecurityIncidentRow

internal class IncidentDetailMetaContent(
    private val data: SecurityIncidentRow,
) {
    @Composable operator fun invoke(p1: ColumnScope) {
        Staff2Meta("Record", "Filed by the security desk")
        // A missing LGA name becomes an empty value, not null.
        Staff2Meta("LGA", data.lga_name ?: "")
        Staff2Meta("Location", data.location_text)
        Staff2Meta("Reported", KpnDates.dateTime(data.reported_at))
        Staff2Meta("Occurred", KpnDates.dateTime(data.occurred_at))
        // Only presence is shown here: blank notes read "0", and any text reads "Recorded". The
        // note text itself never appears.
        Staff2Meta("Working notes", if (data.working_notes.isBlank()) "0" else "Recorded")
    }
}
