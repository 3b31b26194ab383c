/*
 * Builds the report creation form as one vertically scrolling lazy list. Each field gets its own
 * row, and the status message comes last. The state holders are passed in from outside rather than
 * created here, so other code can write to the same values, including the submit step. Each row
 * function receives its holder, while the message row reads the current text and error flag on
 * every recomposition.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Content of the report creation form. */
internal class ReportCreateLazyContent(
    private val recipient: MutableState<Map<String, Any?>?>,
    private val reportType: MutableState<String>,
    private val title: MutableState<String>,
    private val details: MutableState<String>,
    private val period: MutableState<String>,
    private val message: MutableState<String>,
    private val messageIsError: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The screen padding from the caller is applied first, and a 20dp horizontal inset is
        // added on top. Rows are kept 14dp apart.
        LazyColumn(
            Modifier.padding(padding).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            item { recipientItem(recipient) }
            item { reportTypeItem(reportType) }
            item { titleItem(title) }
            item { detailsItem(details) }
            item { periodItem(period) }
            item {
                MbMessage(message.value, messageIsError.value)
                // Leaves 16dp of room under the message so the last row does not sit flush against
                // the bottom edge.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
