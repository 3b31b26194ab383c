/*
 * Chip for the "All categories" choice: it shows as selected while categoryFilter holds null, and
 * clicking it sets the filter back to null, which clears any chosen category.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ManageAllCategoriesChip(
    private val categoryFilter: MutableState<String?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The unkeyed remember keeps one click lambda across all recompositions.
        Mb2Chip(categoryFilter.value == null, remember { { categoryFilter.value = null } }, "All categories")
    }
}
