/*
 * Renders the identity card for one item of a lazy list: a circular avatar that falls back to
 * initials, the member's name, optional role and place lines, then a divider and a status chip.
 * The class holds a user, profile data and precomputed initials, and its composable invoke reads
 * them again on each recomposition. The avatar URL comes from the user's photo, or from the
 * profile photo in data when that is missing. A remembered failure flag switches the avatar to
 * initials once the image fails to load.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.resolveMediaUrl

/**
 * The three constructor values stay fixed for the instance. The initials appear only when no
 * avatar URL resolves or when its image fails to load.
 */
internal class ProfileItemContent(
    private val user: UserDto,
    private val data: MeData,
    private val initials: String,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
                // --- Identity card ---
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(24.dp))
                        .background(KpnColors.deep)
                        .padding(20.dp),
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        // The user's own photo takes priority. resolveMediaUrl is applied to the
                        // profile photo only when the first call returns null.
                        val avatarUrl = resolveMediaUrl(user.photo) ?: resolveMediaUrl(data.profile?.photo)
                        // Keyed on avatarUrl, so a new URL resets the flag to false and the image
                        // is tried again. With the same URL, a failure persists across
                        // recompositions.
                        var photoFailed by remember(avatarUrl) { mutableStateOf(false) }
                        Box(
                            modifier = Modifier.size(72.dp).clip(CircleShape)
                                .border(2.dp, KpnColors.gold, CircleShape).background(KpnColors.green),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Once onError sets photoFailed, recomposition removes AsyncImage and
                            // shows the initials in the same bordered green circle.
                            if (avatarUrl != null && !photoFailed)
                                AsyncImage(model = avatarUrl, contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier.fillMaxSize().padding(4.dp).clip(CircleShape),
                                    onError = { photoFailed = true })
                            else Text(initials, color = Color(0xFFCFE3D6),
                                style = TextStyle(fontFamily = KpnType.ui,
                                    fontSize = 16.sp, fontWeight = FontWeight.SemiBold))
                        }
                        // weight(1f) gives this column all the width left after the 72 dp avatar
                        // and the 16 dp gap. Long text lines are therefore cut off with an
                        // ellipsis instead of widening the row.
                        Column(Modifier.weight(1f)) {
                            Text(user.displayName, color = KpnColors.white,
                                style = TextStyle(fontFamily = KpnType.serif,
                                    fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 25.sp),
                                maxLines = 1, overflow = TextOverflow.Ellipsis)
                            // A null, empty or blank role title shows nothing, not even its 2 dp
                            // spacer.
                            user.role_title?.takeIf { it.isNotBlank() }?.let {
                                Spacer(Modifier.height(2.dp))
                                Text(it, color = Color(0xFFB9D4C4),
                                    style = TextStyle(fontFamily = KpnType.ui, fontSize = 13.sp,
                                        fontWeight = FontWeight.SemiBold, lineHeight = 18.sp),
                                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                            }
                            // Nulls are dropped before joining: a ward of "A" with a null LGA
                            // gives "A", and both present gives "A · B". When both are null the
                            // result is an empty string, which the blank check below hides.
                            val place = listOfNotNull(user.ward_name, user.lga_name).joinToString(" · ")
                            if (place.isNotBlank()) {
                                Spacer(Modifier.height(2.dp))
                                Text(place, color = Color(0xFFB9D4C4),
                                    style = TextStyle(fontFamily = KpnType.ui, fontSize = 12.sp,
                                        lineHeight = 17.sp),
                                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                            }
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    HorizontalDivider(color = Color(0xFFB9D4C4).copy(alpha = 0.25f))
                    Spacer(Modifier.height(14.dp))
                    // Uppercasing makes the match case-insensitive, so "verified" and "Verified"
                    // both become "Verified member".
                    val statusKey = user.status.uppercase()
                    // Unrecognised statuses fall through to the raw value with underscores turned
                    // into spaces, keeping its original casing. For example, "on_hold" shows as
                    // "on hold".
                    val statusLabel = when (statusKey) {
                        "VERIFIED" -> "Verified member"
                        "PENDING" -> "Pending"
                        "UNDER_REVIEW" -> "Under review"
                        "REJECTED" -> "Rejected"
                        "SUSPENDED" -> "Suspended"
                        else -> user.status.replace('_', ' ')
                    }
                    // Only a VERIFIED status gets the success tone. Every other status, known or
                    // not, uses gold.
                    StatusChip(statusLabel, if (statusKey == "VERIFIED") ChipTone.SUCCESS else ChipTone.GOLD)
                }
    }
}
