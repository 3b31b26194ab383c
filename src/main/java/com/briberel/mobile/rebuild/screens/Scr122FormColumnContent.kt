/*
 * Lays out the new ward meeting form: a header, five text fields bound to MutableState holders,
 * and the current error message below them.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class Scr122FormColumnContent(
    private val title: MutableState<String>,
    private val date: MutableState<String>,
    private val time: MutableState<String>,
    private val venue: MutableState<String>,
    private val agenda: MutableState<String>,
    private val error: MutableState<String?>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        FormHeader(
            "Ward meetings",
            "New ward meeting",
            "Members of your ward are notified."
        )
        // Each field shows the value from its read helper and sends every edit to the matching
        // write helper, so the holder keeps what is typed.
        B3Field(
            "Title",
            readWardTitle(title),
            { writeWardTitle(title, it) },
            placeholder = "Monthly ward meeting"
        )
        // Placeholders only suggest a format; nothing here checks the date or time text.
        B3Field(
            "Date",
            readWardDate(date),
            { writeWardDate(date, it) },
            placeholder = "2026-11-28"
        )
        B3Field(
            "Time",
            readWardTime(time),
            { writeWardTime(time, it) },
            placeholder = "16:00"
        )
        B3Field(
            "Venue",
            readWardVenue(venue),
            { writeWardVenue(venue, it) },
            placeholder = "Makera community hall"
        )
        // minLines = 4 gives the agenda field room for several lines from the start.
        B3Field(
            "Agenda",
            readWardAgenda(agenda),
            { writeWardAgenda(agenda, it) },
            placeholder = "Add agenda points",
            false,
            minLines = 4
        )
        Staff2Error(readWardError(error))
    }
}
