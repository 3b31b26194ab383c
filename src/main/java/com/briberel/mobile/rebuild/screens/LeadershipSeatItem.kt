/*
 * Renders a list of leadership seats inside a single card, as one lazy-list item, and turns each
 * seat into a tappable row that navigates by the holder's id. The seats, the navigation controller
 * and a shared SnapshotStateMap of failed photos keyed by holder id are passed in. When an image
 * fails, its error callback writes to that map, and the row's photo-or-initials check reads it.
 * Because the map is snapshot state, the row then recomposes with the initials avatar.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import com.briberel.mobile.data.LeadershipSeat
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.resolveMediaUrl

// Card listing the leadership seats: divider between rows, avatar (photo or initials),
// name with role/location subtitle and a chevron; tapping a row opens the holder's screen.
internal class LeadershipSeatItem(
    private val rows: List<LeadershipSeat>,
    private val navController: NavHostController,
    private val failedPhotos: SnapshotStateMap<Int, Boolean>,
) {
    /**
     * Declared as an operator extension on LazyItemScope, so it can only be invoked where a
     * LazyItemScope receiver is in scope, such as inside a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        KpnCard {
            rows.forEachIndexed { index, seat ->
                val holder = seat.holder!!
                // A divider is drawn before every row but the first, so three rows get two
                // dividers.
                if (index > 0) {
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = KpnColors.border,
                    )
                }
                // The clickable modifier comes before padding, so the touch area includes the 14dp
                // vertical padding. For holder id 7 the route is "s51/7".
                Row(
                    Modifier
                        .clickable { navController.navigate("s51/" + holder.id) }
                        .padding(vertical = 14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A missing entry reads as null, and the check compares with true, so a holder
                    // never seen before counts as not failed.
                    val photoUrl = resolveMediaUrl(holder.photo)
                    // Photos that failed to load once fall back to the initials avatar.
                    if (photoUrl != null && failedPhotos[holder.id] != true) {
                        // The error callback marks the holder as failed in the shared map. Nothing
                        // here clears the mark, so the initials stay for as long as the map lives.
                        AsyncImage(
                            model = photoUrl,
                            contentDescription = null,
                            Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)),
                            onError = {
                                failedPhotos[holder.id] = true
                            },
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        Box(
                            Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(KpnColors.soft2),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The initials come from splitting on single spaces, taking the first
                            // character of each part uppercased and keeping two. "ada lovelace
                            // king" gives "AL". Empty parts from repeated spaces are dropped, and
                            // a blank name gives empty text.
                            Text(
                                holder.name.split(" ").mapNotNull { it.firstOrNull()?.uppercaseChar() }.take(2).joinToString(""),
                                color = KpnColors.green,
                                style = TextStyle(
                                    fontFamily = KpnType.ui,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.SemiBold,
                                ),
                            )
                        }
                    }
                    Spacer(Modifier.width(14.dp))
                    // weight(1f) gives the text column all remaining width, pushing the chevron to
                    // the trailing edge.
                    Column(Modifier.weight(1f)) {
                        Text(
                            holder.name,
                            color = KpnColors.ink,
                            style = TextStyle(fontFamily = KpnType.ui, fontSize = 15.sp, fontWeight = FontWeight.SemiBold),
                        )
                        // Blank parts are removed before joining, so the separator appears only
                        // when both are present. Role "Chair" with a blank location gives "Chair".
                        val subtitle = listOf(seat.role_title, seat.location.label).filter { it.isNotBlank() }.joinToString(" · ")
                        // When both parts are blank, the row shows only the name.
                        if (subtitle.isNotBlank()) Text(subtitle, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
                    }
                    Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = KpnColors.chevron)
                }
            }
        }
    }
}
