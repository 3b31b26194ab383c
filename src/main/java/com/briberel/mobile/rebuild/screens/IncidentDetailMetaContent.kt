package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.SecurityIncidentRow

private class IncidentDetailMetaContent(
    private val data: SecurityIncidentRow,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        StaffMeta("Record", "Filed by the security desk")
        // A missing LGA shows as an empty value.
        StaffMeta("LGA", data.lga_name ?: "")
        StaffMeta("Location", data.location_text)
        StaffMeta("Reported", staffFmtDateTime(data.reported_at))
        StaffMeta("Occurred", staffFmtDateTime(data.occurred_at))
        // Only whether notes exist is shown, never their text; "0" means blank.
        StaffMeta("Working notes", if (data.working_notes.isBlank()) "0" else "Recorded")
    }
}
