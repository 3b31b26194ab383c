/*
 * Renders the top of the source form as one lazy-list item: a small spacer, a bold, letter-spaced
 * green eyebrow label, a serif title, a muted note about approved sources, and any load error. The
 * editing flag changes only the title wording, so one header serves both create and update.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SerifTitle

internal class SourceFormHeader(
    private val editing: Boolean,
    private val loadError: MutableState<String?>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Spacer(Modifier.height(4.dp))
        // Green eyebrow label above the serif page title.
        Text(
            text = "EDITORIAL ASSISTANT",
            style = MaterialTheme.typography.labelSmall.copy(
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.09.em,
            ),
            color = KpnColors.green,
        )
        SerifTitle(if (editing) "Edit source" else "Add source")
        Text(
            text = "Only approved sources feed the assistant.",
            style = MaterialTheme.typography.bodyMedium,
            color = KpnColors.muted,
        )
        // loadError is read on each recomposition, so setting that state elsewhere updates the
        // message here; how a null value renders is decided by Staff2Error.
        Staff2Error(loadError.value)
    }
}
