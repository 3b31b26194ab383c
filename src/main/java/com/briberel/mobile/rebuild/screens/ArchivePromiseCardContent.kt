/*
 * Fills a column with a promise's title and, when the promise has a status label, a status chip
 * below it.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.PromiseItem
import com.briberel.mobile.rebuild.ui.StatusChip

internal class ArchivePromiseCardContent(
        private val promise: PromiseItem,
    ) : @Composable (ColumnScope) -> Unit {
        @Composable
        override fun invoke(receiver: ColumnScope) = with(receiver) {
            Text(promise.title, style = MaterialTheme.typography.titleMedium)
            // A blank or whitespace-only label skips both the spacer and the chip, leaving just
            // the title with no trailing 6dp gap.
            if (promise.status_label.isNotBlank()) {
                Spacer(Modifier.height(6.dp))
                // The chip's tone comes from statusTone applied to the same label.
                StatusChip(promise.status_label, statusTone(promise.status_label))
            }
        }
    }
