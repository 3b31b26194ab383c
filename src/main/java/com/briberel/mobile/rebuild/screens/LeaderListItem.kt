/*
 * Draws the given leaders inside one card as clickable rows. Each row has the name, an optional
 * role line and a trailing chevron. Tapping a row navigates with that leader's id.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.briberel.mobile.data.Leader
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard

class LeaderListItem(
    private val leaders: List<Leader>,
    private val nav: NavHostController,
) {
    // Staff directory card: one clickable row per leader, separated by dividers.
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Returning early means an empty list produces no card at all, rather than an empty card
        // frame.
        if (leaders.isEmpty()) return
        KpnCard {
            // Dividers go only between rows because index 0 gets none, so three leaders yield two
            // dividers.
            leaders.forEachIndexed { i, l ->
                if (i > 0) HorizontalDivider(color = KpnColors.border, thickness = 1.dp)
                Row(
                    Modifier.fillMaxWidth().clickable { nav.navigate(R.s51(l.id)) }
                        .padding(vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1f gives the text column all the width the chevron leaves, which
                    // pushes the chevron to the right edge.
                    Column(Modifier.weight(1f)) {
                        Text(l.name, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                        // A blank role drops the second line, leaving only the name in the row.
                        if (l.role.isNotBlank()) Text(l.role, color = KpnColors.muted, fontSize = 12.sp)
                    }
                    // The trailing glyph uses the theme's chevron colour.
                    Text("\u203a", color = KpnColors.chevron, fontSize = 20.sp)
                }
            }
        }
    }
}
