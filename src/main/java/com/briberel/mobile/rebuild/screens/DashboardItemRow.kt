/*
 * Lays out dashboard items side by side as equal-width cards in one row of a lazy list, each card
 * filled with that item's content.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.data.DashboardItem
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun LazyItemScope.DashboardItemRow(items: List<DashboardItem>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        items.forEach { item ->
            Card(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = KpnColors.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
            ) {
                DashboardItemCardContent(item)
            }
        }
        // A lone card keeps the same width it would have in a full pair
        if (items.size == 1) {
            // Its weight of 1 matches the card's, so the single card gets the row width minus 10
            // dp, divided by two.
            Spacer(Modifier.weight(1f))
        }
    }
}
