/*
 * Renders a list item titled Desk actions with an editable note field and an error line. Both are
 * bound to MutableState objects owned by the caller, so typed text and any error are shared with
 * every holder of those states.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.ui.SectionTitle

class DeskActionsItem(
    private val note: MutableState<String>,
    private val error: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        SectionTitle("Desk actions")
        Spacer(Modifier.height(8.dp))
        Staff2Field(
            "Note",
            note.value,
            remember {
                { v: String ->
                    note.value = v
                }
            },
        )
        Staff2Error(error.value)
    }
}
