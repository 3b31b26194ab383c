/*
 * Draws the coverage map card and, when the record has totals, a one-line LGA count below it. The
 * selected-LGA state is passed down unchanged, so its owner sees taps on the map.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.ImpactCoverage
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard

@Composable
internal fun LazyItemScope.ItemTotalsContent(
    coverage: ImpactCoverage,
    selectedLga: MutableState<String>,
) {
    KpnCard {
        KpnCardContent(coverage, selectedLga)
    }
    val totals = coverage.totals
    // Without totals, neither the spacer nor the line is drawn. With 12 of 21 covered, the line
    // reads "12 of 21 LGAs covered".
    if (totals != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = "${totals.lgas_covered} of ${totals.lgas_total} LGAs covered", color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
    }
}
