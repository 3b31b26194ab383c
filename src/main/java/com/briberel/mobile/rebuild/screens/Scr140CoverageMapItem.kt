/*
 * Shows the KebbiMap inside a lazy list item, passing fills as its levels and reporting taps by
 * writing the tapped name into selectedName.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.briberel.mobile.rebuild.data.ImpactCoverageLga
import com.briberel.mobile.rebuild.map.KebbiMap

internal class Scr140CoverageMapItem(
    private val fills: Map<String, Int>,
    private val selected: ImpactCoverageLga?,
    private val selectedName: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The highlight is read from selected, not from selectedName, so a tap changes it only
        // when a new selected is supplied.
        KebbiMap(
            modifier = Modifier.fillMaxWidth(),
            levels = fills,
            selectedName = selected?.lga_name,
            onSelect = { selectedName.value = it },
        )
    }
}
