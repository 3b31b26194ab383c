/*
 * Renders a list of patrons as one card inside a lazy list, with one tappable row per patron in
 * the order given. The class is built with the already filtered patrons and a shared MutableState.
 * Invoking it with a LazyItemScope draws every row, and tapping a row writes that patron into the
 * state. Each row shows either a 40dp rounded photo or a star placeholder of the same size, then
 * the name with a Patron or Grand Patron label, then a trailing chevron.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.briberel.mobile.data.Patron
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.resolveMediaUrl

/**
 * The list is used exactly as passed in, so any filtering or sorting must happen before
 * construction. The selected state is only written here, once per tap, and is never read here.
 */
internal class Scr52PatronsItem(
    private val filtered: List<Patron>,
    private val selected: MutableState<Patron?>,
) {

    /**
     * Because invoke is an operator, an instance can be called like a function from a lazy list's
     * item block, taking that block's scope as its argument.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
                with(item) {
                    KpnCard {
                        // All patrons go into a single card rather than one lazy item each, so the
                        // whole list is composed together. A divider comes before every row except
                        // the first, so three patrons get two dividers, and an empty list gives an
                        // empty card.
                        filtered.forEachIndexed { i, p ->
                            if (i > 0) HorizontalDivider(color = KpnColors.border, thickness = 1.dp)
                            // clickable comes before padding in the chain, so the touch area also
                            // covers the 14dp vertical padding.
                            Row(
                                Modifier
                                    .clickable { selected.value = p }
                                    .padding(vertical = 14.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                val photoUrl = resolveMediaUrl(p.photo)
                                // When no URL comes back, a box with the same 40dp size and 12dp
                                // corners takes the photo's place, so names stay aligned across
                                // rows.
                                if (photoUrl != null) {
                                    AsyncImage(
                                        model = photoUrl,
                                        contentDescription = null,
                                        contentScale = ContentScale.Crop,
                                        modifier = Modifier
                                            .size(40.dp)
                                            .clip(RoundedCornerShape(12.dp)),
                                    )
                                } else {
                                    Box(
                                        Modifier
                                            .size(40.dp)
                                            .clip(RoundedCornerShape(12.dp))
                                            .background(KpnColors.soft2),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Icon(
                                            Icons.Filled.Star,
                                            null,
                                            tint = KpnColors.green,
                                            modifier = Modifier.size(20.dp)
                                        )
                                    }
                                }
                                Spacer(Modifier.width(14.dp))
                                // weight(1f) gives the text column all the width left after the
                                // image and spacer, which pushes the chevron to the end of the
                                // row.
                                Column(Modifier.weight(1f)) {
                                    Text(
                                        p.full_name,
                                        color = KpnColors.ink,
                                        style = TextStyle(
                                            fontWeight = FontWeight.SemiBold,
                                            fontSize = 15.sp,
                                            fontFamily = KpnType.ui
                                        )
                                    )
                                    // The label depends only on isGrandPatron, so every patron for
                                    // whom it is false is shown as plain Patron.
                                    Text(
                                        if (p.isGrandPatron()) "Grand Patron" else "Patron",
                                        color = KpnColors.muted,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                                Icon(
                                    Icons.Filled.ChevronRight,
                                    null,
                                    tint = KpnColors.chevron
                                )
                            }
                        }
                    }
                }
            }
}
