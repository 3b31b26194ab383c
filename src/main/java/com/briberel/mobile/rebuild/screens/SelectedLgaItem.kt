/*
 * Supplies a lazy-list item that shows one chosen LGA's details inside a card.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.ImpactCoverageLga
import com.briberel.mobile.rebuild.ui.KpnCard

internal class SelectedLgaItem(
    private val selected: ImpactCoverageLga,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // The card is drawn every time, with no empty case to skip.
        KpnCard(
            content = LgaDetailContent(selected),
        )
    }
}
