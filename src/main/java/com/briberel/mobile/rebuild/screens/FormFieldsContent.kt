/*
 * Renders the body of the new-programme form inside a column: a header, text fields and a wing
 * picker. Each input is bound two-way to a MutableState owned by the caller, so the caller reads
 * the latest edits when it submits. The error state is only read here.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class FormFieldsContent(private val title: MutableState<String>, private val kind: MutableState<String>, private val startDate: MutableState<String>, private val description: MutableState<String>, private val error: MutableState<String>) {
    @Composable
    operator fun ColumnScope.invoke() {
        FormHeader("Programmes", "New programme", "Youth, women or welfare programme.");
        B3Field("Title", title.value, { title.value = it }, "Tailoring cohort");
        // The first item of each pair is the lowercase key and the second is its label. kind.value
        // is passed in as the current selection, and the callback writes back whatever the picker
        // emits.
        val wings = listOf("youth" to "Youth", "women" to "Women", "welfare" to "Welfare");
        B3Picker("Wing", wings, kind.value, { kind.value = it });
        B3Field("Start date", startDate.value, { startDate.value = it }, "2026-12-02");
        B3Field("Description", description.value, { description.value = it }, "What will it do?", false, 4);
        Staff2Error(error.value);
    }
}
