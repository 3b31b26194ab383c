/*
 * Draws the FAQ category filter chips and writes the chosen category key into the shared
 * categoryFilter state, which FaqExpandableList reads to filter its items. Chips show labels, but
 * the state holds keys, so each click maps a label back to its key. The chip row appears only when
 * the page has at least one non-blank category.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.FaqItem
import com.briberel.mobile.data.Page

class FaqCategoryChips(
    private val page: Page<FaqItem>,
    private val faqCategoryOrder: List<Pair<String, String>>,
    private val faqCategoryLabels: Map<String, String>,
    private val categoryFilter: MutableState<String?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Blank categories are dropped and repeats collapsed, so each category yields exactly one
        // chip.
        val found = page.results.map { it.category }.filter { it.isNotBlank() }.distinct()
        val ordered = faqCategoryOrder.map { it.first }.filter { it in found }
        // Known categories in their configured order, then any unlabelled ones
        val categoryOrder = ordered + found.filter { it !in faqCategoryLabels }
        if (categoryOrder.isNotEmpty()) {
            val chipLabels = listOf("All") + categoryOrder.map { faqCategoryLabels[it] ?: it }
            // The current key is shown by its label, falling back to the raw key, and null selects
            // All.
            val chipSelected = categoryFilter.value?.let { faqCategoryLabels[it] ?: it } ?: "All"
            // A clicked label is turned back into its key through faqCategoryOrder. A label with
            // no entry there is stored unchanged, which is correct for unlabelled categories whose
            // chip text is already the raw key.
            val onChipClick = remember {
                { label: String? ->
                    categoryFilter.value =
                        if (label == null || label == "All") null
                        else faqCategoryOrder.firstOrNull { it.second == label }?.first ?: label
                }
            }
            MbSeg(chipLabels, chipSelected, onChipClick)
            Spacer(Modifier.height(4.dp))
        }
    }
}
