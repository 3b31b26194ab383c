/*
 * Shows the Kebbi map as one full-width item in a lazy list, shaded from the fills map. The map
 * highlights the name held in selected.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.briberel.mobile.rebuild.map.KebbiMap

/** Kebbi map item of Scr139NetworkRankings. */
internal class Scr139KebbiMapItem(
    private val fills: Map<String, Int>,
    private val selected: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // A tap writes the chosen name into shared state, so the highlight and any other reader of
        // selected update on the next recomposition.
        KebbiMap(
            modifier = Modifier.fillMaxWidth(),
            levels = fills,
            selectedName = selected.value,
            onSelect = { selected.value = it },
        )
    }
}
