/*
 * Fills a column for one archive update: the title, then an optional muted metadata line, then the
 * body if it has text.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.ArchiveUpdateRow
import com.briberel.mobile.rebuild.theme.KpnColors

internal class ArchiveUpdateCardContent(
        private val update: ArchiveUpdateRow,
    ) : @Composable (ColumnScope) -> Unit {
        @Composable
        override operator fun invoke(receiver: ColumnScope) = with(receiver) {
            Text(update.title, style = MaterialTheme.typography.titleMedium)
            // The date input prefers published_at and falls back to created_at; blank parts are
            // dropped before joining, so a blank kind label leaves just the date with no leading "
            // · " separator.
            val meta = listOf(update.kind_label, KpnDates.date(update.published_at ?: update.created_at))
                .filter { it.isNotBlank() }
                .joinToString(" · ")
            if (meta.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    meta,
                    color = KpnColors.muted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // A blank body is skipped along with its spacer, so no 4dp gap trails the metadata
            // line.
            if (update.body.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(update.body, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
