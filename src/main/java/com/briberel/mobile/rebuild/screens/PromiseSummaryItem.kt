/*
 * Counts the promises into a total and three status buckets, then shows the four value and label
 * pairs as equal-width tiles, two per row. The counts are recomputed from the list on every
 * composition. Status checks uppercase first, so the case of the status text does not matter. An
 * empty list shows four tiles reading "0".
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briberel.mobile.rebuild.data.PromiseItem
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

/**
 * Summary tiles for the tracked promises, laid out two per row.
 */
@Composable
internal fun LazyItemScope.PromiseSummaryItem(all: List<PromiseItem>) {
            // Derive counts from the items themselves.
            val implementing = all.count { it.status.uppercase() == "IN_PROGRESS" }
            // An item counts here if either its flag or its status says delayed, so an IN_PROGRESS
            // item with is_delayed set is counted both as implementing and as delayed; the buckets
            // can overlap and need not add up to the total.
            val delayed = all.count { it.is_delayed || it.status.uppercase() == "DELAYED" }
            // A prefix match counts any status that starts with COMPLETED, for example
            // "completed_partially" becomes "COMPLETED_PARTIALLY" and is counted, while an exact
            // comparison would leave it out.
            val completed = all.count { it.status.uppercase().startsWith("COMPLETED") }
            Column(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // chunked(2) splits the four pairs into two full rows, total and implementing
                // first; a list with an odd count would leave a single tile in the last row.
                listOf(
                    "${all.size}" to "Commitments tracked",
                    "$implementing" to "Under implementation",
                    "$delayed" to "Delayed commitments",
                    "$completed" to "Completed — verified",
                ).chunked(2).forEach { rowItems ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Each tile has weight 1f, so the tiles in a row share its width equally.
                        rowItems.forEach { (value, label) ->
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(RoundedCornerShape(16.dp))
                                    .background(KpnColors.surface)
                                    .padding(horizontal = 14.dp, vertical = 12.dp),
                            ) {
                                // The line height matches the font size to keep the large figure
                                // tight against the label below.
                                Text(
                                    text = value,
                                    style = TextStyle(
                                        fontFamily = KpnType.serif,
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.Bold,
                                        lineHeight = 24.sp,
                                    ),
                                    color = KpnColors.ink,
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    text = label,
                                    style = TextStyle(
                                        fontFamily = KpnType.ui,
                                        fontSize = 12.sp,
                                        lineHeight = 17.sp,
                                    ),
                                    color = KpnColors.muted,
                                )
                            }
                        }
                        // Keep a lone tile at half width.
                        if (rowItems.size == 1) {
                            // This spacer fills the empty second slot with the same weight;
                            // without it the lone tile's weight would stretch it across the whole
                            // row, and with five pairs the third row would show one tile beside an
                            // equal blank space.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
}
