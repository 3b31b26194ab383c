/*
 * Renders a dashboard block as one lazy list item: a card holding the block's reason as muted body
 * text.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardBlock
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard

private class DashboardBlockCard(
    private val block: DashboardBlock
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        val block = block
        KpnCard {
            // Only a null reason shows "Not available."; an empty reason is shown as is, which
            // leaves the card's text blank.
            Text(
                text = block.reason ?: "Not available.",
                color = KpnColors.muted,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
