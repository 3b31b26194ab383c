/*
 * Lays out the ward picker inside a lazy list item. It shows a "Ward" title, an 8 dp gap, and then
 * a wrapping row of chips spaced 8 dp apart both within a line and between lines.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.NamedRef
import com.briberel.mobile.rebuild.ui.SectionTitle

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun LazyItemScope.WardSection(
    wards: List<NamedRef>,
    wardId: MutableState<Int?>,
) {
    SectionTitle("Ward")
    Spacer(Modifier.height(8.dp))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The selection state belongs to the caller, and this section only passes it on to the
        // chips.
        WardChips(wards, wardId)
    }
}
