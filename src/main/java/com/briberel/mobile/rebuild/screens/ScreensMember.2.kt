/*
 * Shared building blocks for the member screens: a factory for the member extras API, a value
 * formatter for display, and small themed composables (titles, eyebrow label, segmented control,
 * filter chip, stat card, initials avatar). Every composable here takes its colours from KpnColors
 * and its serif or UI font from KpnType. Segment rows, chip labels and stat bodies are drawn by
 * mbSegRow, mbFilterChipLabel and mbStatBody; this code supplies the container shape, fill and
 * size around them.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.mbStatBody
import com.briberel.mobile.rebuild.ui.mbFilterChipLabel
import com.briberel.mobile.rebuild.ui.mbSegRow
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

/**
 * Gets the API from the ApiClient passed in, so the caller decides which client backs the member
 * extras calls.
 */
internal fun mbExtra(client: ApiClient): MemberExtraApi = client.create(MemberExtraApi::class.java)

// Whole-valued doubles are shown without a fractional part.
internal fun mbFmtAny(value: Any?): String = when (value) {
    // Null shows as an empty string; 2.0 shows as "2" and 2.5 as "2.5"; NaN and infinities fail
    // the remainder test and print as "NaN" and "Infinity"; ints and other types use toString.
    null -> ""
    is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
    else -> value.toString()
}

/**
 * centered stretches the text to full width and centres it. Line height is 1.12 times the size, so
 * the default 30 gives 33.6sp.
 */
@Composable internal fun MbTitle(text: String, size: Int = 30, centered: Boolean = false) = Text(text, if (centered) Modifier.fillMaxWidth() else Modifier, KpnColors.ink, size.sp, fontWeight = FontWeight.Bold, fontFamily = KpnType.serif, textAlign = if (centered) TextAlign.Center else TextAlign.Start, lineHeight = (size * 1.12).sp)

/**
 * The border colour fills the rounded 13dp surface as the track behind the segments; choosing and
 * drawing them is left to mbSegRow.
 */
@Composable internal fun MbSeg(options: List<String>, selected: String, onSelect: (String) -> Unit) =
    Surface(Modifier.fillMaxWidth(), RoundedCornerShape(13.dp), KpnColors.border) {
        mbSegRow(options, selected, onSelect)
    }

/**
 * Uppercases the text and adds 1sp letter spacing, so "Profile" renders as "PROFILE".
 */
@Composable internal fun MbEyebrow(text: String) = Text(text.uppercase(), color = KpnColors.green, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = KpnType.ui, letterSpacing = 1.sp)

@Composable internal fun MbFilterChip(selected: Boolean, onClick: () -> Unit, label: @Composable () -> Unit) {
    // A percent of 50 rounds each end into a half circle, giving a pill.
    val shape = RoundedCornerShape(50)
    // A selected chip fills it and its border with Deep; otherwise it shows Surface with a Line2 border.
    val fill = if (selected) KpnColors.deep else KpnColors.surface
    val stroke = BorderStroke(1.dp, if (selected) KpnColors.deep else KpnColors.line2)
    // This Surface overload takes onClick, so the whole 38dp-high chip is the tap target.
    Surface(onClick, Modifier.height(38.dp), shape = shape, color = fill, border = stroke) {
        mbFilterChipLabel(selected, label)
    }
}

/**
 * Rounded 16dp card on the surface colour with 1dp elevation.
 */
@Composable internal fun MbStat(value: String, label: String, modifier: Modifier = Modifier) =
    Card(modifier, shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = KpnColors.surface), elevation = CardDefaults.cardElevation(1.dp)) {
        mbStatBody(value, label)
    }

/**
 * Avatar size is fixed at 44dp; the caller's modifier is applied before the size and circular
 * clip.
 */
@Composable internal fun MbAvatar(name: String, modifier: Modifier = Modifier) = Box(modifier.size(44.dp).clip(CircleShape).background(KpnColors.greenSoft), contentAlignment = Alignment.Center) {
    Text(mbInitials(name), color = KpnColors.green, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
}

/**
 * Splits on runs of whitespace and keeps the first letters of at most two words, so " ada
 * lovelace king" gives "AL"; a blank name leaves nothing and falls back to "?".
 */
private fun mbInitials(name: String): String = name.trim().split(Regex("\\s+")).filter { it.isNotBlank() }
    .take(2).joinToString("") { it.first().uppercase() }
    .ifBlank { "?" }

/**
 * Fixed 22sp semibold serif with 28sp line height and no centring option, unlike MbTitle.
 */
@Composable internal fun MbDetailTitle(text: String) = Text(text, color = KpnColors.ink, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.serif, lineHeight = 28.sp)
