/*
 * Builds the body of the coverage card. It turns each LGA's strength into a level, hands the
 * levels and the current selection to KebbiMap, and then draws a fixed legend row. Selection moves
 * both ways through the shared MutableState. The map gets its value, and onSelect writes the
 * tapped name back, which recomposes every reader of that state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.data.ImpactCoverage
import com.briberel.mobile.rebuild.map.KebbiMap
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

@Composable
internal fun ColumnScope.KpnCardContent(
    coverage: ImpactCoverage,
    selectedLga: MutableState<String>,
) {
    // LGA name to coverage strength, clamped to 0..5
    val coverageMap = coverage.lgas.associate { lga ->
            lga.lga_name to lga.strength.coerceIn(0, 5)
        }
    // If two LGAs share a name, associate keeps the later one. A strength of 7 becomes 5, and -2
    // becomes 0. Reading selectedLga.value here makes this composable recompose when the selection
    // changes.
    KebbiMap(levels = coverageMap, selectedName = selectedLga.value, onSelect = { name ->
            selectedLga.value = name
        })
    Spacer(modifier = Modifier.height(6.dp))
    // Legend for the strength scale, one swatch per level
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Fewer", color = KpnColors.muted, style = TextStyle(fontFamily = KpnType.ui, fontSize = 11.sp))
            Spacer(modifier = Modifier.width(8.dp))
            // The six entries match the six values 0 to 5 that the clamp allows. These colours are
            // not passed to KebbiMap here, so the legend matches the map only if both are kept in
            // step.
            val colors = listOf<Long>(0xFFE4ECE7, 0xFFC4E3CF, 0xFF8FCCA5, 0xFF4FAE72, 0xFF238A4B, 0xFF0B3520)
            for (v in colors) {
                Box(modifier = Modifier.size(22.dp, 10.dp).clip(RoundedCornerShape(3.dp)).background(Color(v)))
                Spacer(modifier = Modifier.width(2.dp))
            }
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = "More", color = KpnColors.muted, style = TextStyle(fontFamily = KpnType.ui, fontSize = 11.sp))
        }
}
