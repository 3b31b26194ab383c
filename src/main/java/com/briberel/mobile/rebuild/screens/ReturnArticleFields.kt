/*
 * Lays out the return-for-revision form: a header, the article title when present, a multi-line
 * reason bound to caller state, and the current error.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnTextField
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun ColumnScope.ReturnArticleFields(
    articleTitle: MutableState<String>,
    reason: MutableState<String>,
    error: MutableState<String?>,
) {
    FormHeader("Review queue", "Return for revision", "The author sees your note and can resubmit.")
    // A blank title hides this field, and the no-op callback with enabled set to false keeps it
    // read-only.
    if (articleTitle.value.isNotBlank()) KpnTextField("Article", articleTitle.value, {}, enabled = false)
    B3Field("What needs to change?", reason.value, { reason.value = it }, "Be specific", singleLine = false, minLines = 5)
    Staff2Error(error.value)
}
