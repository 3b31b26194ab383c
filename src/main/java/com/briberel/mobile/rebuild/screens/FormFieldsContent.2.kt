/*
 * Lays out the campaign form inside a column: a header, four text fields and the current error.
 * Each field shows its MutableState value and writes every edit straight back into that state, so
 * any code holding the same states sees what the user typed.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CampaignFormFields(
    private val title: MutableState<String>,
    private val objective: MutableState<String>,
    private val action: MutableState<String>,
    private val evidence: MutableState<String>,
    private val error: MutableState<String?>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        p1: ColumnScope,
    ) {
        FormHeader("Advocacy", "New advocacy campaign", "Needs documented evidence, an objective and a proposed action.")
        B3Field("Title", title.value, { title.value = it }, "Clean water for riverside communities")
        // Objective, proposed action and evidence are multi-line with at least three lines, while
        // the title passes neither option and keeps B3Field's defaults.
        B3Field("Objective", objective.value, { objective.value = it }, "What should change?", singleLine = false, minLines = 3)
        B3Field("Proposed action", action.value, { action.value = it }, "What will KPN do?", singleLine = false, minLines = 3)
        B3Field("Evidence", evidence.value, { evidence.value = it }, "Documented evidence", singleLine = false, minLines = 3)
        Staff2Error(error.value)
    }
}
