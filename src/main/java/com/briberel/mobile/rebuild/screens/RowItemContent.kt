/*
 * Renders one editorial row of a lazy list as a clickable card whose body is
 * EditorialItemCardContent. The row is looked up by index, so the index must be below items.size.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.EditorialItemRow
import com.briberel.mobile.rebuild.ui.KpnCard

@Composable
internal fun LazyItemScope.RowItemContent(
    items: List<EditorialItemRow>,
    index: Int,
    nav: NavHostController,
) {
    val row = items[index]
    // Keyed on nav and row, so the click action is rebuilt only when either of them changes.
    val onClick = remember(nav, row) { rowOpenAction(nav, row) }
    KpnCard(onClick = onClick) {
        EditorialItemCardContent(item = row)
    }
}
