/*
 * Renders the LGA at a given list index as a clickable card. A click stores that row's lga_name
 * into the shared selection state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.briberel.mobile.rebuild.data.ImpactCoverageLga
import com.briberel.mobile.rebuild.ui.KpnCard

/**
 * Per-LGA card; clicking it selects that LGA.
 */
class LgaItemContent(private val items: List<ImpactCoverageLga>,
    private val `selectedLgaDelegate`: MutableState<String?>) : @Composable LazyItemScope.(index:
    Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val row = items[index]
        // Keyed on row, so the same action object is reused across recompositions until a
        // different LGA sits at this index.
        val onClick = remember(row) { SelectLgaAction(row, `selectedLgaDelegate`) }
        KpnCard(onClick = onClick, content = LgaRowContent(row))
    }
}
