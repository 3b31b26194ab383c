/*
 * Lays out the outreach form: a header, four text fields and a type picker, followed by the
 * current error. Each input reads one MutableState passed in by the caller and writes every edit
 * straight back into it. The caller owns these states, so the values outlive recomposition and can
 * be read when saving.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Form fields for [Scr121OutreachForm]. */
internal class OutreachFormFields(
    private val title: MutableState<String>,
    private val type: MutableState<String>,
    private val date: MutableState<String>,
    private val location: MutableState<String>,
    private val notes: MutableState<String>,
    private val error: MutableState<String?>,
) {

    @Composable
    operator fun invoke(formColumn: ColumnScope) {
        FormHeader("Partnerships & outreach", "New engagement", "Record a partner or community engagement.")
        B3Field("Title", title.value, { title.value = it }, "Ministry of Youth meeting")
        // Each option pairs an uppercase value with a readable label; whatever the picker passes
        // back is stored in type.value unchanged.
        B3Picker("Type", listOf("PARTNERSHIP" to "Partnership", "MEETING" to "Meeting", "VISIT" to "Visit", "EVENT" to "Event"), type.value, { type.value = it })
        // The date is free text; the hint shows a year-month-day form, but nothing here checks
        // what is typed.
        B3Field("Date", date.value, { date.value = it }, "2026-12-10")
        B3Field("Location", location.value, { location.value = it })
        B3Field("Notes", notes.value, { notes.value = it }, "Purpose and outcome", false, 4)
        // Shows the shared error below all the fields; the value is passed through as is,
        // including null.
        Staff2Error(error.value)
    }
}
