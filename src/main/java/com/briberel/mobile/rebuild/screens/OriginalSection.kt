/*
 * Renders the original/evidence section of an editorial item: a section title, a muted caption,
 * then the evidence text inside a KpnCard.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

/** "Original / evidence" section. */
@Composable
internal fun LazyItemScope.OriginalSection(originalText: String) {
    SectionTitle("Original / evidence")
    Spacer(Modifier.height(4.dp))
    // The muted theme colour makes the caption read as secondary to the section title above it.
    Text("Source article and quotes", color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
    Spacer(Modifier.height(8.dp))
    KpnCard { OriginalText(originalText) }
}
