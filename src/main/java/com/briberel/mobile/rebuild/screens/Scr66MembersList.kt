/*
 * Draws the given members as a plain column of tappable rows, each with a photo or avatar, the
 * name, a location line and a status chip. The caller supplies the already filtered list and a
 * shared map of member ids whose photo failed to load. This code adds ids to that map when a load
 * fails and reads it back to choose the avatar on the next composition. Tapping a row navigates
 * using the member's id.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.resolveMediaUrl
import androidx.navigation.NavHostController

@Composable
internal fun ColumnScope.Scr66MembersList(
    visible: List<Member>,
    nav: NavHostController,
    failedPhotos: SnapshotStateMap<Int, Boolean>,
) {
            Column {
                // Every member is composed at once because this is a Column, not a lazy list.
                // Dividers go only between rows, so an empty list draws nothing and a single
                // member gets no divider.
                visible.forEachIndexed { i, m ->
                    if (i > 0) HorizontalDivider(color = KpnColors.border)
                    // A null result skips the image and draws the avatar instead.
                    val photo = resolveMediaUrl(m.photo)
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Only m.id is passed on; the destination is whatever R.s67 builds
                                // from it.
                                nav.navigate(
                                    R.s67(
                                        m.id
                                    )
                                )
                            }
                            .padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Fall back to the avatar once the photo has failed to load
                        if (photo != null && failedPhotos[m.id] != true) {
                            // On error the id is stored in the snapshot map, which triggers
                            // recomposition, and the check above then picks the avatar. Because
                            // the map outlives this call, that member's photo is not tried again
                            // for as long as the caller keeps the map.
                            AsyncImage(
                                model = photo,
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier
                                    .size(40.dp)
                                    .clip(CircleShape),
                                onError = { failedPhotos[m.id] = true }
                            )
                        } else {
                            MbAvatar(m.name, Modifier.size(40.dp))
                        }
                        Spacer(Modifier.width(14.dp))
                        // A weight of 1 gives the text column whatever width is left after the
                        // 40dp image, the 14dp spacer and the chip, which keeps the chip at the
                        // row's end.
                        Column(Modifier.weight(1f)) {
                            Text(
                                m.name,
                                color = KpnColors.ink,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            // Shows the first location name that is set: with ward_name null and
                            // lga_name present, the LGA name is shown. If all three are null, the
                            // line is an empty string.
                            Text(
                                m.ward_name ?: m.lga_name ?: m.zone_name ?: "",
                                color = KpnColors.muted,
                                fontSize = 12.sp
                            )
                        }
                        // The label and the tone come from two separate helpers given the same raw
                        // status string.
                        StatusChip(
                            mbMemberStatusLabel(m.status),
                            mbMemberStatusTone(m.status)
                        )
                    }
                }
            }
}
