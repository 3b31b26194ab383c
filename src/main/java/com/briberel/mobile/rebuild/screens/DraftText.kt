/*
 * Renders draft text as one Material bodyMedium Text inside the caller's column.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Draft text. */
@Composable
internal fun ColumnScope.DraftText(text: String) {
    Text(text, style = MaterialTheme.typography.bodyMedium)
}
