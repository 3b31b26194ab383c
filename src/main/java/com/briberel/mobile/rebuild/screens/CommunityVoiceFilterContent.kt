/*
 * Builds the header item of the community voice list: a title, a short intro and a chip row that
 * filters by category. The chosen category lives in the shared categoryFilter state as a backend
 * key, with null meaning no filter. Tapping a chip turns its label into a key, and reading the
 * state turns the key back into a label to mark the selected chip. Both directions use the
 * ContentChoices.communityReports pairs.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ContentChoices
import com.briberel.mobile.rebuild.theme.KpnColors

/** Header item of the Scr43CommunityVoice list: title, intro text and the category filter chips. */
class CommunityVoiceFilterContent(private val categoryFilter: MutableState<String?>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        MbTitle("Community Voice", size = 30)
        Spacer(Modifier.height(4.dp))
        Text(
            "Documented community concerns, labelled with their verification level.",
            color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(12.dp))
        // These labels round-trip only if they match the label side of communityReports: tapping
        // Health stores that pair's key, which reads back as Health.
        val chips = listOf("All", "Health", "Education", "Security")
        // Map the selected backend key (or null for "All") to its display label for the chip row.
        val selected = categoryFilter.value?.let { ContentChoices.label(ContentChoices.communityReports, it) }
            ?: "All"
        // Remembered without keys, so the chip row gets the same callback object on every
        // recomposition.
        val onSelect = remember {
            { label: String? ->
                categoryFilter.value = when (label) {
                    // Null, All and any label with no matching pair all clear the filter.
                    null, "All" -> null
                    else -> ContentChoices.communityReports.firstOrNull { it.second == label }?.first
                }
            }
        }
        MbSeg(options = chips, selected = selected, onSelect = onSelect)
    }
}
