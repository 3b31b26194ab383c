/*
 * Shows the current source text as a lazy-list item: a "Source now" section title, an 8dp gap, and
 * the text inside a KpnCard.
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

import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

/**
 * The text is fixed when the instance is created, so showing different text needs a new instance.
 */
internal class CurrentSourceItem(private val currentText: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionTitle("Source now")
        Spacer(Modifier.height(8.dp))
        KpnCard {
            Text(currentText, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
