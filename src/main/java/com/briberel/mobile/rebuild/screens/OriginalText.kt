/*
 * Shows the evidence text as one bodyMedium Text in the calling column, styled the same as
 * DraftText.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Original text (evidence). */
@Composable
internal fun ColumnScope.OriginalText(text: String) {
    Text(text, style = MaterialTheme.typography.bodyMedium)
}
