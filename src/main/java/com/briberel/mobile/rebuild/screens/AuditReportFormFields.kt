/*
 * Lays out the audit report form as a header, four text fields and an error line. Each field reads
 * its value from a MutableState and writes every edit straight back to it, so Compose recomposes
 * the field with the new text. The error line shows whatever error.value currently holds, which
 * may be null.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Form fields of [Scr127AuditReportForm]. */
internal class AuditReportFormFields(
    private val title: MutableState<String>,
    private val period: MutableState<String>,
    private val findings: MutableState<String>,
    private val recommendations: MutableState<String>,
    private val error: MutableState<String?>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(column: ColumnScope) {
        FormHeader("Audit", "New audit report", "Drafts stay private until submitted.")
        B3Field("Title", title.value, { title.value = it })
        B3Field(
            "Period",
            period.value,
            { period.value = it },
            placeholder = "Q4 2026"
        )
        // A minLines of 5 makes findings the tallest box, above the 3 given to recommendations.
        B3Field(
            "Findings",
            findings.value,
            { findings.value = it },
            placeholder = "Write the findings",
            minLines = 5
        )
        B3Field("Recommendations", recommendations.value, { recommendations.value = it }, minLines = 3)
        Staff2Error(error.value)
    }
}
