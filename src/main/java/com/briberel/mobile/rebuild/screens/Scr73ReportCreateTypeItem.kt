/*
 * Renders the report-type dropdown item with four fixed options, storing the chosen string in the
 * shared reportType state, which also supplies the shown selection.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class Scr73ReportCreateTypeItem(
    private val reportType: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable override fun invoke(itemScope: LazyItemScope) {
        // Options are plain strings passed with an identity mapping, and the same string is
        // written back on selection.
        MbDropdown(
            "Report type",
            listOf("Activity report", "Progress report", "Incident report", "Financial report"),
            reportType.value,
            { it },
        ) { reportType.value = it }
    }
}
