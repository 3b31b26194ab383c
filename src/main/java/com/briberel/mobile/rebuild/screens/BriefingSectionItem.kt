/*
 * Renders one briefing section as a lazy list item, picked by index from the list given to the
 * constructor. It draws the section title, then the muted empty text when the section is flagged
 * empty, then for each block a card with its content and, if the block has rows, a chart card
 * titled with the section title.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.BriefingSection
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.SectionTitle

class BriefingSectionItem(private val items: List<BriefingSection>) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
                    val section = items[index]
                    Column {
                        SectionTitle(section.title)
                        Spacer(Modifier.height(8.dp))
                        // The empty text is added before the blocks, not in place of them, so an
                        // empty-flagged section still draws any blocks it has.
                        if (section.empty) {
                            Text(section.empty_text, color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
                        }
                        section.blocks.forEach { block ->
                            KpnCard {
                                with(BriefingBlockCard(block)) { Content() }
                            }
                            if (block.rows.isNotEmpty()) {
                                Spacer(Modifier.height(8.dp))
                                KpnChartCard(section.title) { BriefingBlockChart(block).Content() }
                            }
                            // Every block, the last included, ends with an 8.dp gap.
                            Spacer(Modifier.height(8.dp))
                        }
                    }
                }
}
