/*
 * Renders the FAQ items as one card of tappable rows, showing only the items whose category
 * matches the shared categoryFilter state. A second shared state, expandedId, holds the id of the
 * single open item, and each row compares its id with it to pick the arrow and reveal the answer.
 * Both states are read during composition, so changing either one, for example from
 * FaqCategoryChips, recomposes the list.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.FaqItem
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.theme.KpnColors

class FaqExpandableList(
    private val page: Page<FaqItem>,
    private val categoryFilter: MutableState<String?>,
    private val expandedId: MutableState<Int?>,
    private val faqCategoryLabels: Map<String, String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // A null filter keeps every item. Otherwise an item is kept only when its category key
        // equals the filter exactly.
        val resultsFiltered =
            page.results.filter { categoryFilter.value == null || it.category == categoryFilter.value }
        KpnCard {
            // Tapping a row toggles expandedId. Tapping the open row closes it, and tapping
            // another row opens that one and closes the previous, so at most one answer is
            // visible.
            resultsFiltered.forEachIndexed { index, item ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { expandedId.value = if (expandedId.value == item.id) null else item.id }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the question column all the width the arrow does not
                        // use, so the arrow stays at the right edge.
                        Column(Modifier.weight(1f)) {
                            Text(
                                item.question,
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.SemiBold,
                            )
                            // The category label falls back to the raw key, and a blank category
                            // skips the label line and its spacer entirely.
                            val catLabel = item.category.let { faqCategoryLabels[it] ?: it }
                            if (catLabel.isNotBlank()) {
                                Spacer(Modifier.height(2.dp))
                                Text(catLabel, style = MaterialTheme.typography.labelSmall, color = KpnColors.muted)
                            }
                        }
                        // The caret shows "^" for the open item and "v" for the others.
                        Text(
                            if (expandedId.value == item.id) "^" else "v",
                            color = KpnColors.green,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(start = 8.dp),
                        )
                    }
                    // The answer slides in or out when this item becomes or stops being the one in
                    // expandedId.
                    AnimatedVisibility(expandedId.value == item.id) {
                        Text(
                            item.answer,
                            style = MaterialTheme.typography.bodySmall,
                            color = KpnColors.ink,
                            modifier = Modifier.padding(top = 8.dp),
                        )
                    }
                }
                // Dividers go only between rows, so three visible items get two dividers and a
                // single item gets none.
                if (index < resultsFiltered.size - 1) {
                    HorizontalDivider(color = KpnColors.border)
                }
            }
        }
    }
}
