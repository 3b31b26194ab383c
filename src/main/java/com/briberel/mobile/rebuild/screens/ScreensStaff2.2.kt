/*
 * Builds reusable staff-screen pieces styled from the KpnColors and KpnType theme objects.
 * StaffSecondaryButton draws an outlined button whose label turns red when danger is set.
 * Staff2StatGrid lays label and value pairs into rows of two equal-width cards. Staff2NotePanel
 * shows one full-width tinted block of text. None of them hold state; they share only the
 * file-private colour values, which are read from KpnColors once when the file's values are first
 * initialised.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

// Shared colour fields and three composables: an outlined action button,
// a two-column grid of label and value pairs, and a highlighted note panel.

private val Staff2Line2: Color = KpnColors.line2
private val Staff2GoldSoft: Color = KpnColors.goldSoft
private val Staff2NoteInk: Color = KpnColors.noteInk

// ───────────────────────── Shared components ──────────────────────────────

@Composable
internal fun StaffSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    danger: Boolean = false,
    enabled: Boolean = true,
) {
    // Only the label colour changes with danger: surface background, 16dp corners and 1.5dp line2
    // border stay the same, and disabled colours come from the outlinedButtonColors defaults.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(54.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = KpnColors.surface,
            contentColor = if (danger) KpnColors.red else KpnColors.strong,
        ),
        border = androidx.compose.foundation.BorderStroke(1.5.dp, Staff2Line2),
    ) {
        Text(text, fontWeight = FontWeight.SemiBold, fontSize = 16.sp, fontFamily = KpnType.ui)
    }
}

@Composable
internal fun Staff2StatGrid(items: List<Pair<String, String>>) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // chunked(2) splits the list into rows, so five items give rows of sizes 2, 2 and 1, and
        // an empty list draws an empty column.
        items.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Each pair is read as (label, value), and weight(1f) on each cell splits the row
                // width evenly between the two cards.
                row.forEach { (l, v) ->
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                        modifier = Modifier
                            .weight(1f)
                            .background(KpnColors.surface, RoundedCornerShape(16.dp))
                            .padding(horizontal = 14.dp, vertical = 12.dp),
                    ) {
                        // The value comes first in large bold serif, with line height equal to its
                        // font size so the number sits tightly above the small muted label.
                        Text(
                            v,
                            color = KpnColors.ink,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 24.sp,
                            fontFamily = KpnType.serif,
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            l,
                            color = KpnColors.muted,
                            fontSize = 12.sp,
                            lineHeight = 17.sp,
                        )
                    }
                }
                // Keep a lone last cell at half width.
                if (row.size == 1) {
                    // With three items the last row holds one cell of weight 1 plus this spacer of
                    // weight 1, so the cell spans the same width as the cells in the rows above.
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun Staff2NotePanel(body: String) {
    // The text fills the width and is padded inside the gold-soft rounded background, so the tint
    // spans the full width whatever the body's length.
    Text(
        body,
        color = Staff2NoteInk,
        fontSize = 13.sp,
        lineHeight = 20.sp,
        modifier = Modifier
            .fillMaxWidth()
            .background(Staff2GoldSoft, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
    )
}
