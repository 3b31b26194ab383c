/*
 * Renders one lazy-list item that builds label/value rows from a Discipline and passes them to
 * Mb2DetailCard.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2DetailCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.Discipline

class DisciplineDetailsItem(private val discipline: Discipline) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Turns the action type into readable text, for example "FINAL_WARNING" becomes "Final
        // warning".
        val type = discipline.action_type.replace('_', ' ').lowercase()
            .replaceFirstChar { it.uppercase() }
        val rows = mutableListOf("Type" to type)
        // A blank reason adds no row, but the opinion row is always shown, reading "Pending" when
        // blank.
        if (discipline.reason.isNotBlank()) rows.add("Reason" to discipline.reason)
        rows.add("Opinion" to discipline.legal_opinion.ifBlank { "Pending" })
        Mb2DetailCard(rows)
    }
}
