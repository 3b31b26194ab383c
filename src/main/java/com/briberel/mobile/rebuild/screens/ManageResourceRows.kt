/*
 * Renders one tappable row per catalog resource, with dividers between rows, each showing a title,
 * a description and an optional count. Tapping a row clears the category filter and message and
 * stores the row's kind as the selected kind.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2RowContent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.data.ResourceCatalog
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun ColumnScope.ManageResourceRows(
    cat: ResourceCatalog,
    counts: MutableState<Map<String, Int>>,
    categoryFilter: MutableState<String?>,
    message: MutableState<String?>,
    selectedKind: MutableState<String?>,
) {
    cat.resources.forEachIndexed { index, spec ->
        if (index > 0) HorizontalDivider(color = KpnColors.border)
        // Known kinds get fixed labels. Any other kind has underscores turned to spaces and its
        // first letter capitalised, e.g. "staff_notes" becomes "Staff notes".
        val description = when (spec.kind) {
            "initiatives" -> "Lifecycle"
            "advocacy" -> "Campaigns"
            "faq" -> "FAQ"
            "opportunities" -> "Add, edit, close"
            "patrons" -> "Patrons"
            else -> spec.kind.replace('_', ' ').replaceFirstChar { it.uppercase() }
        }
        // A blank title falls back to the kind. A kind with no entry in counts shows no count text
        // rather than zero.
        Mb2RowContent(
            spec.title.ifBlank { spec.kind },
            description,
            counts.value[spec.kind]?.let { "$it items" },
            {
                categoryFilter.value = null
                message.value = null
                selectedKind.value = spec.kind
            },
        ) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}
