/*
 * Draws a list of ranking rows as one card, with a numbered, tappable line for each row. Rows
 * appear in the order given, so any sorting has to happen before construction. Tapping a line
 * writes that row's display name into the shared selected state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briberel.mobile.rebuild.data.RankingRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard

internal class Scr139NetworkRankingsItem(
    private val rows: List<RankingRow>,
    private val selected: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val items = rows
        // An empty list renders nothing, not even an empty card.
        if (items.isNotEmpty()) {
            KpnCard {
                items.forEachIndexed { idx, r ->
                    val rank = idx + 1
                    // Dividers go only between rows, so three rows get two dividers.
                    if (idx > 0) {
                        HorizontalDivider(thickness = 1.dp, color = KpnColors.border)
                    }
                    // A blank or whitespace-only lga_name falls back to name, and this one string
                    // is both displayed and stored on tap.
                    val name = r.lga_name.ifBlank { r.name }
                    // This is the same fallback RankingScoreComparator uses, so a score of 0 shows
                    // strength instead.
                    val score = if (r.score > 0) r.score else r.strength
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selected.value = name }
                            .padding(vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the text column the leftover width, which pushes the
                        // chevron to the row's end.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                "$rank · $name",
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            Text(
                                "Activity score $score",
                                fontSize = 12.sp,
                                color = KpnColors.muted,
                            )
                        }
                        Text("›", fontSize = 20.sp, color = KpnColors.chevron)
                    }
                }
            }
        }
    }
}
