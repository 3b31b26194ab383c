/*
 * Renders discipline cases as rows inside a single card. Each row shows the case title, an
 * optional received date and a status chip, and tapping it navigates to the route R.s118 builds
 * from the case id.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.KpnDates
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.Discipline
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.StatusChip

// One card with a row per case; rows are clickable and open the legal opinion screen.
// Empty visible → nothing renders.
@Composable
fun LazyItemScope.Scr117CardsItem(visible: List<Discipline>, nav: NavHostController) {
    if (visible.isNotEmpty()) {
        KpnCard {
            // A divider is drawn before every row except the first, so n rows get n−1 separators;
            // for example, three cases produce two dividers.
            visible.forEachIndexed { i, d ->
                if (i > 0) HorizontalDivider(thickness = 1.dp, color = KpnColors.border)
                // A case counts as open while legal_opinion is blank, including whitespace-only
                // text; any non-blank opinion shows the Done chip with the success tone.
                val open = d.legal_opinion.isBlank()
                // Because clickable comes before padding, the 14dp vertical padding is part of the
                // tap area.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { nav.navigate(R.s118(d.id)) }
                        .padding(vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // weight(1f) gives the text column all remaining width, so the chip keeps its
                    // natural size at the row's end.
                    Column(Modifier.weight(1f)) {
                        Text(disciplineCaseTitle(d), fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
                        val date = KpnDates.date(d.created_at)
                        // The Received line is skipped whenever KpnDates.date returns blank text
                        // for created_at.
                        if (date.isNotBlank())
                            Text("Received $date", color = KpnColors.muted, fontSize = 12.sp)
                    }
                    StatusChip(if (open) "Waiting" else "Done",
                        if (open) ChipTone.GOLD else ChipTone.SUCCESS)
                }
            }
        }
    }
}
