/*
 * Draws the visible advocacies as a single card of tappable rows. Each row shows the title, a
 * fixed submitter line and a status chip. Tapping a row writes that advocacy's id into the
 * caller's shared selectedId state, so any composable reading that state recomposes with the new
 * selection.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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

import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.StatusChip

/**
 * Implements the composable item-content function type, so an instance can be handed straight to a
 * lazy list item.
 */
internal class CampaignApprovalsItem(
    private val visible: List<Advocacy>,
    private val selectedId: MutableState<Int?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // An empty list draws nothing, not even an empty card.
        if (visible.isNotEmpty()) {
            KpnCard {
                visible.forEachIndexed { i, advocacy ->
                    if (i > 0) HorizontalDivider(thickness = 1.dp, color = KpnColors.border)
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clickable { selectedId.value = advocacy.id }
                            .padding(vertical = 14.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the text take the width the chip leaves, which keeps the
                        // chip at the right edge.
                        Column(Modifier.weight(1f)) {
                            Text(advocacy.title, fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
                            Text("Submitted by Civic Engagement", color = KpnColors.muted, fontSize = 12.sp)
                        }
                        // The status match ignores case, so "pending" shows gold "Waiting", while
                        // any other status shows "Approved".
                        StatusChip(
                            if (advocacy.status.equals("PENDING", true)) "Waiting" else "Approved",
                            if (advocacy.status.equals("PENDING", true)) ChipTone.GOLD else ChipTone.SUCCESS
                        )
                    }
                }
            }
        }
    }
}
