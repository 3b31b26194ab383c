/*
 * Renders a list of members as rows inside one card within a lazy list item. Each row shows the
 * member's name, an optional location line and a status chip. Tapping a row passes R.s67 of the
 * member's id to the navigation controller.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.StatusChip

internal class WomenMembersItem(
    private val visible: List<Member>,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(
      item: LazyItemScope,
    ) {
        // An empty list renders nothing, not even an empty card.
        if (visible.isNotEmpty()) {
          KpnCard {
            visible.forEachIndexed { idx,
              m
            ->
              if (idx > 0) {
                HorizontalDivider(thickness = 1.dp, color = KpnColors.border)
              }
              Row(
                modifier = Modifier
                  .fillMaxWidth()
                  .clickable { nav.navigate(R.s67(m.id)) }
                  .padding(horizontal = 0.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
              ) {
                // weight(1f) gives the name column the leftover width, so the status chip stays at
                // the row's end.
                Column(modifier = Modifier.weight(1f)) {
                  Text(m.name, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                  // Keeps only non-null, non-blank ward and LGA names, joined by " · ". Ward "A"
                  // with a blank LGA gives "A". If both are missing the result is "" and the line
                  // is hidden.
                  val loc = listOfNotNull(m.ward_name, m.lga_name)
                    .filter { it.isNotBlank() }
                    .joinToString(" · ")
                  if (loc.isNotBlank()) {
                    Text(text = loc, color = KpnColors.muted, fontSize = 12.sp)
                  }
                }
                // Matching ignores case, so "verified" shows "Verified". Any other status is shown
                // as stored, with underscores turned into spaces: "NOT_VERIFIED" becomes "NOT
                // VERIFIED".
                val st = m.status.uppercase()
                // Only a verified status gets the success tone. Pending and every other status use
                // gold.
                StatusChip(
                  when (st) {
                    "VERIFIED" -> "Verified"
                    "PENDING" -> "Pending"
                    else -> m.status.replace('_', ' ')
                  },
                  if (m.status.equals("VERIFIED", true)) ChipTone.SUCCESS else ChipTone.GOLD,
                )
              }
            }
          }
        }
    }
}
