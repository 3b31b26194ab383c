/*
 * Renders the meeting-minutes form inside a column: a fixed header, the meeting title when it is
 * not blank, and two multi-line inputs. Edits to the inputs write straight into the state holders
 * passed to the constructor. The caller owns those states, so whatever is typed here is the text
 * that the save step later reads.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class Scr124MinutesFormContent(
    private val eventTitle: MutableState<String>,
    private val decisions: MutableState<String>,
    private val actionPoints: MutableState<String>,
    private val error: MutableState<String?>,
) {
    @Composable
    fun ColumnScope.Content() {
        FormHeader(
            eyebrow = "Events",
            title = "Meeting minutes",
            subtitle = "Written by the General Secretary and shared with leaders.",
        )
        // The meeting title is shown for reference only; edits are ignored.
        if (eventTitle.value.isNotBlank())
            B3Field("Meeting", eventTitle.value, { })
        // Both inputs turn off single-line mode, so typed newlines stay in the text. Decisions
        // shows at least five lines and action points at least four.
        B3Field("Decisions", decisions.value, { decisions.value = it }, placeholder = "List the decisions", singleLine = false, minLines = 5)
        B3Field("Action points", actionPoints.value, { actionPoints.value = it }, placeholder = "Who does what, by when", singleLine = false, minLines = 4)
        Staff2Error(error.value)
    }
}
