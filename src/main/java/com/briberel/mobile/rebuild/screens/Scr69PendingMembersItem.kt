/*
 * Renders the "Pending members" header block of a lazy list: a title, a muted subtitle, and a
 * horizontal row of filter chips bound to a caller-owned MutableState. The chip whose label equals
 * the state's value is shown as selected. Tapping a chip writes its label into that state, so
 * composables reading it recompose.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.theme.KpnColors

/**
 * Selection is an exact string match, so a filter value other than "All", "Ward" or "LGA" leaves
 * no chip selected.
 */
internal class Scr69PendingMembersItem(private val filter: MutableState<String>)
{

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(8.dp))
        MbTitle("Pending members")
        Spacer(Modifier.height(4.dp))
        Text(
            "Applications waiting for your review.",
            style = MaterialTheme.typography.bodyMedium,
            color = KpnColors.muted
        )
        Spacer(Modifier.height(10.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The labels double as the values stored in filter.
            val chips = listOf("All", "Ward", "LGA")
            // One filter chip per scope; selecting a chip stores it as the current filter.
            items(chips) { chip ->
                val onClick = remember(chip) { { filter.value = chip } }
                MbFilterChip(filter.value == chip, onClick) {
                    Text(chip)
                }
            }
        }
        Spacer(Modifier.height(4.dp))
    }
}
