/*
 * Builds one list row from a MeData value. The avatar URL comes from the user photo, falling back
 * to the profile photo. A remembered failure flag, keyed on that URL, swaps the image for initials
 * after a load error. The text lines come from the user fields, and the role is shown only when it
 * is not blank.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import com.briberel.mobile.rebuild.ui.resolveMediaUrl

// ── Profile card: avatar (photo, or initials when there is none or it fails to
// load), name, optional role and a chevron; tapping it opens the profile page.
internal class MeProfileItem(
    private val me: MeData,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val u = me.user
        // resolveMediaUrl is called on the user photo first, and the profile photo is tried only
        // when that yields null, so a resolvable user photo always wins.
        val imgUrl = resolveMediaUrl(u.photo) ?: resolveMediaUrl(me.profile?.photo)
        // Keying remember on imgUrl resets the flag whenever the URL changes, so a new photo gets
        // a fresh try instead of staying on initials from an earlier failure.
        var imgFailed by remember(imgUrl) { mutableStateOf(false) }
        // Initials take the uppercased first character of the first and last names, skipping empty
        // names, so "ada" and "" give "A". If that result is blank, the username's first character
        // is used, and "K" only when the username is empty too.
        val initial = listOf(u.first_name, u.last_name)
            .mapNotNull { it.firstOrNull()?.uppercaseChar() }
            .joinToString("")
            .ifBlank { u.username.firstOrNull()?.uppercase() ?: "K" }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(KpnColors.deep)
                .clickable { nav.navigate("s212") }
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(52.dp).clip(CircleShape).background(KpnColors.green),
                contentAlignment = Alignment.Center,
            ) {
                // A load error sets imgFailed through onError, which recomposes this box into the
                // initials branch.
                if (imgUrl != null && !imgFailed) {
                    AsyncImage(
                        model = imgUrl, contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize().clip(CircleShape),
                        onError = { imgFailed = true },
                    )
                } else {
                    Text(initial, color = Color(0xFFCFE3D6),
                        style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                            fontFamily = KpnType.ui))
                }
            }
            // weight(1f) gives the text column the space left after the 52dp avatar and the 18dp
            // chevron, so a long name ellipsizes instead of pushing the chevron off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(u.displayName, color = KpnColors.white,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                    style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                        fontFamily = KpnType.ui, lineHeight = 21.sp))
                // A null or blank role title emits no Text at all, so the column then holds only
                // two lines.
                u.role_title?.takeIf { it.isNotBlank() }?.let {
                    Text(it, color = Color(0xFFB9D4C4),
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                        style = TextStyle(fontSize = 12.sp, fontFamily = KpnType.ui,
                            lineHeight = 17.sp))
                }
                Text("Profile, dashboards and notifications",
                    color = Color(0xFFB9D4C4),
                    style = TextStyle(fontSize = 12.sp, fontFamily = KpnType.ui,
                        lineHeight = 17.sp))
            }
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null,
                modifier = Modifier.size(18.dp), tint = Color(0xFFB9D4C4))
        }
    }
}
