/*
 * Draws the header of the Telegram membership screen inside a lazy list item: a circular icon
 * badge, a title, an explanation line, and the user's role title as a neutral chip when there is
 * one. The user is read from a State, so the chip appears or disappears on recomposition when that
 * state changes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

@Composable
fun LazyItemScope.Scr18TelegramMembershipRole(user: State<UserDto?>) {
    Spacer(Modifier.height(8.dp))
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Surface(
            modifier = Modifier.size(76.dp),
            shape = CircleShape,
            color = KpnColors.soft2,
        ) {
            IosSymbol("info.circle.fill", KpnColors.green, Modifier, 38.dp)
        }
    }
    Spacer(Modifier.height(16.dp))
    MbTitle("Telegram membership required", 27, true)
    Spacer(Modifier.height(8.dp))
    Text(
        "Your Acme leadership role requires membership of the official channel.",
        modifier = Modifier.fillMaxWidth(),
        color = KpnColors.muted,
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
    )
    // A null user, a null role_title or blank text such as "  " all give null here, so neither the
    // chip nor its spacer is drawn.
    val title = user.value
        ?.role_title
        ?.takeIf { it.isNotBlank() }
    // The spacer sits inside the check, so the gap under the text only exists when the chip does.
    if (title != null) {
        Spacer(Modifier.height(8.dp))
        StatusChip(title, ChipTone.NEUTRAL)
    }
}
