/*
 * Shared layouts for rows, chips, cards and icon tiles used by the list and menu screens; none of
 * them keeps state. Mb2RowContent is tappable only when given onClick, while RefNavRow and
 * SpecListRow always are, and both draw their icon with IcoTile. MoreSection combines
 * SectionTitle, KpnCard and RefNavRow to turn (icon, label, route) triples into a navigation menu.
 * The last three functions supply the bodies of the member-screen segment control, filter chip and
 * stat.
 */
package com.briberel.mobile.rebuild.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

// ── Rows and chips shared by the list screens ──────────────────────────────────

/** One list row: title, optional subtitle and detail lines, optional trailing slot. */
@Composable
internal fun Mb2RowContent(
    title: String,
    subtitle: String? = null,
    detail: String? = null,
    onClick: (() -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    // clickable is added only when onClick is given, so other rows ignore taps. It is applied
    // before the padding, so the padded area is part of the touch target.
    Row(
        (if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).fillMaxWidth().padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column takes the remaining width, and the trailing slot keeps its natural size.
        Column(Modifier.weight(1f)) {
            Text(title, color = KpnColors.ink, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
            // Null and blank values are both skipped, so a subtitle of "  " adds no empty line.
            // The detail line is cut at two lines.
            if (!subtitle.isNullOrBlank()) Text(subtitle, color = KpnColors.muted, fontSize = 13.sp, fontFamily = KpnType.ui)
            if (!detail.isNullOrBlank()) Text(detail, color = KpnColors.muted, fontSize = 12.sp, fontFamily = KpnType.ui, maxLines = 2)
        }
        // The 12dp gap is added only together with a trailing slot.
        if (trailing != null) {
            Spacer(Modifier.width(12.dp))
            trailing()
        }
    }
}

/** A filter chip with a text label; selected fills it deep green. */
@Composable
internal fun Mb2Chip(selected: Boolean, onClick: () -> Unit, label: String) {
    // RoundedCornerShape(50) means 50 percent corners, which gives the 38dp chip fully round ends.
    // When selected, the border and the fill use the same deep colour, so the border disappears
    // into the fill.
    Surface(
        onClick, Modifier.height(38.dp), shape = RoundedCornerShape(50),
        color = if (selected) KpnColors.deep else KpnColors.surface,
        border = BorderStroke(1.dp, if (selected) KpnColors.deep else KpnColors.line2),
    ) {
        Box(Modifier.padding(horizontal = 16.dp), contentAlignment = Alignment.Center) {
            Text(label, color = if (selected) KpnColors.white else KpnColors.ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
        }
    }
}

/** A card of label/value rows; blank values are left out. */
@Composable
internal fun Mb2DetailCard(rows: List<Pair<String, String>>) = KpnCard {
    // Pairs with blank values are dropped before drawing, so if every value is blank the card is
    // drawn empty. Labels take a fixed 112dp column, so values line up from row to row.
    rows.filter { it.second.isNotBlank() }.forEach { (label, value) ->
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(label, color = KpnColors.muted, fontSize = 12.sp, modifier = Modifier.width(112.dp))
            Text(value, color = KpnColors.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
        }
    }
}

/** A navigation row with a leading icon tile; tinted draws the tile green. */
@Composable
internal fun RefNavRow(icon: ImageVector, title: String, subtitle: String? = null, tinted: Boolean = true, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // tinted is passed on as IcoTile's filled flag, so tinted = false draws the muted tile.
        IcoTile(icon, tinted)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = KpnColors.ink, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
            if (!subtitle.isNullOrBlank()) Text(subtitle, color = KpnColors.muted, fontSize = 13.sp, fontFamily = KpnType.ui)
        }
        // Every RefNavRow ends with the same chevron, whether or not there is a subtitle.
        Text("›", color = KpnColors.chevron, fontSize = 22.sp)
    }
}

/** A list row with an icon, two lines of text and an optional trailing slot. */
@Composable
internal fun SpecListRow(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit, trailing: (@Composable () -> Unit)? = null) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tile is always drawn filled here.
        IcoTile(icon)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = KpnColors.ink, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
            if (subtitle.isNotBlank()) Text(subtitle, color = KpnColors.muted, fontSize = 13.sp, fontFamily = KpnType.ui)
        }
        // Unlike Mb2RowContent, this row adds no spacer before the trailing slot.
        if (trailing != null) trailing()
    }
}

/** A titled card of (icon, label, route) rows that navigate on tap. */
@Composable
internal fun MoreSection(title: String, items: List<Triple<ImageVector, String, String>>, nav: NavHostController) {
    Column(Modifier.fillMaxWidth()) {
        SectionTitle(title)
        Spacer(Modifier.height(8.dp))
        KpnCard {
            // Each row navigates to its own route string. A divider follows every row except the
            // last, so three items give two dividers.
            items.forEachIndexed { i, (icon, label, route) ->
                RefNavRow(icon, label) { nav.navigate(route) }
                if (i < items.lastIndex) HorizontalDivider(color = KpnColors.border)
            }
        }
    }
}

/** A rounded icon tile; filled draws it on soft green, otherwise on the muted surface. */
@Composable
internal fun IcoTile(icon: ImageVector, filled: Boolean = true) {
    // filled sets both colours together: a soft green tile with a green icon, or the second
    // surface with a muted icon.
    Box(
        Modifier.size(40.dp).background(if (filled) KpnColors.greenSoft else KpnColors.surface2, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription leaves the icon out of accessibility output, so the row's text
        // carries the meaning.
        Icon(icon, contentDescription = null, tint = if (filled) KpnColors.green else KpnColors.muted, modifier = Modifier.size(22.dp))
    }
}

// Bodies of the member-screen segment, chip and stat (MbSeg, MbFilterChip, MbStat).

/** The segment buttons of MbSeg: the selected label sits on a raised surface. */
@Composable
internal fun mbSegRow(options: List<String>, selected: String, onSelect: (String) -> Unit) {
    // The 3dp padding and gaps sit inside the segment, and weight gives each option an equal share
    // of the width.
    Row(Modifier.fillMaxWidth().padding(3.dp), horizontalArrangement = Arrangement.spacedBy(3.dp)) {
        options.forEach { item ->
            val sel = item == selected
            Surface({ onSelect(item) }, Modifier.weight(1f).height(34.dp), shape = RoundedCornerShape(10.dp),
                color = if (sel) KpnColors.surface else KpnColors.border) {
                Box(contentAlignment = Alignment.Center) {
                    // Labels stay on one line inside the fixed 34dp segment.
                    Text(item, color = if (sel) KpnColors.ink else KpnColors.muted, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui, maxLines = 1)
                }
            }
        }
    }
}

/** The label slot of MbFilterChip, padded, white on the selected chip. */
@Composable
internal fun mbFilterChipLabel(selected: Boolean, label: @Composable () -> Unit) {
    Box(Modifier.padding(horizontal = 16.dp), contentAlignment = Alignment.Center) {
        // The colour is provided as LocalContentColor instead of being set on a Text. Any label
        // content that reads the content colour therefore turns white on a selected chip.
        androidx.compose.runtime.CompositionLocalProvider(
            androidx.compose.material3.LocalContentColor provides if (selected) KpnColors.white else KpnColors.ink,
        ) { label() }
    }
}

/** The body of MbStat: the figure above its caption. */
@Composable
internal fun mbStatBody(value: String, label: String) {
    Column(Modifier.padding(14.dp)) {
        Text(value, color = KpnColors.ink, fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = KpnType.serif)
        Text(label, color = KpnColors.muted, fontSize = 12.sp, fontFamily = KpnType.ui)
    }
}
