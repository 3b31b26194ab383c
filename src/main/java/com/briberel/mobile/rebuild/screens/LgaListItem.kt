/*
 * Supplies a lazy-list item that wraps the LGA list in a card and hands it the shared
 * selected-name state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.rebuild.data.ImpactCoverageLga
import com.briberel.mobile.rebuild.ui.KpnCard

internal class LgaListItem(
    private val lgas: List<ImpactCoverageLga>,
    private val selectedName: MutableState<String?>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // An empty list emits nothing, so no empty card is drawn.
        if (lgas.isNotEmpty()) {
            KpnCard(
                content = LgaListContent(lgas, selectedName),
            )
        }
    }
}
