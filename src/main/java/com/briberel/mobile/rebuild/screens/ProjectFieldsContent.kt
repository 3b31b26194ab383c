/*
 * Builds the new project form inside a column: a header, one input per field definition, then an
 * error line. The field definitions, the entered values keyed by field name, and the error message
 * all live in MutableState passed in by the caller. Edits made here are therefore seen by anything
 * else that holds the same values state.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.data.ResourceField

internal class ProjectFieldsContent(
    private val fields: MutableState<List<ResourceField>>,
    private val values: MutableState<Map<String, String>>,
    private val error: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
        FormHeader("Project Tracker", "New project record", "Keep entries factual and sourced.")
        fields.value.forEach { f ->
            val current = values.value[f.name].orEmpty()
            // A field with choices gets a picker fed with (value, label) pairs; any other field
            // gets a free-text input.
            if (f.choices.isNotEmpty()) {
                // Each edit assigns a new map so the state change triggers recomposition; an
                // existing entry for the field name is overwritten.
                B3Picker(f.label, f.choices.map { it.value to it.label }, current) { v ->
                    values.value = values.value + (f.name to v)
                }
            } else {
                B3Field(f.label, current, { v ->
                    values.value = values.value + (f.name to v)
                })
            }
        }
        Staff2Error(error.value)
    }
}
