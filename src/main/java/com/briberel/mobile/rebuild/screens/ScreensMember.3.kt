/*
 * Shared Compose building blocks for member screens: a section header, label/value rows, tappable
 * entry cards, a status or error message line, a read-only dropdown picker, and mappings from
 * member status strings to display labels and chip tones. The row and message helpers emit nothing
 * for blank text, so callers can pass optional fields straight in. MbEntryRow draws MbInfoRow
 * inside a KpnCard. The dropdown tracks only whether it is open, and the caller owns the selected
 * value.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard

// ─── Shared member-screen helpers ─────────────────────────────────────────

@Composable
internal fun MbSectionHeader(text: String) {
    Text(text, color = KpnColors.ink, fontSize = 15.sp, fontWeight = FontWeight.Bold)
}

@Composable
internal fun MbInfoRow(label: String, value: String) {
    // Returning before the Row is built hides the label as well, so a value of "" or "   " leaves
    // no empty row.
    if (value.isBlank()) return
    Row(Modifier.fillMaxWidth().heightIn(min = 50.dp), verticalAlignment = Alignment.CenterVertically) {
        // A fixed 112dp label column keeps values lined up across stacked rows.
        Text(label, color = KpnColors.muted, fontSize = 12.sp, modifier = Modifier.width(112.dp))
        Text(value, color = KpnColors.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
internal fun MbEntryRow(title: String, subtitle: String, onClick: () -> Unit) {
    KpnCard(onClick = onClick) {
        // MbInfoRow hides a blank value with its label, so a blank subtitle shows the title alone.
        if (subtitle.isBlank()) {
            Row(Modifier.fillMaxWidth().heightIn(min = 50.dp), verticalAlignment = Alignment.CenterVertically) {
                // The title uses the muted label style with no fixed width, so it can fill the
                // row.
                Text(title, color = KpnColors.muted, fontSize = 12.sp)
            }
        } else {
            MbInfoRow(title, subtitle)
        }
    }
}

@Composable
internal fun MbMessage(message: String?, error: Boolean = false) {
    // Null or blank messages skip the spacer too, so no gap is left behind.
    if (message.isNullOrBlank()) return
    Spacer(Modifier.height(8.dp))
    Text(message, color = if (error) KpnColors.red else KpnColors.green, style = MaterialTheme.typography.bodyMedium)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun <T> MbDropdown(label: String, options: List<T>, selected: T?, labelOf: (T) -> String, onSelected: (T) -> Unit) {
    // The open state is kept with remember, so it lasts across recompositions but not
    // configuration changes.
    var expanded by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth()) {
        Text(label, color = KpnColors.muted, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
        Spacer(Modifier.height(6.dp))
        ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
            // Shows labelOf(selected), or an empty field when selected is null. Typed input is
            // ignored, so the text changes only when the caller passes back a new selected value
            // after onSelected.
            OutlinedTextField(selected?.let(labelOf).orEmpty(), onValueChange = {}, readOnly = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
                modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(), singleLine = true,
                shape = RoundedCornerShape(8.dp))
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Picking an option reports it and then closes the menu. An empty options list
                // opens an empty menu.
                options.forEach { o ->
                    DropdownMenuItem(text = { Text(labelOf(o)) }, onClick = { onSelected(o); expanded = false })
                }
            }
        }
    }
}

/**
 * The status is uppercased before matching, so "verified" also gives "Verified". Unknown values
 * are reformatted instead, for example "ON_HOLD" becomes "on hold" and then "On hold".
 */
internal fun mbMemberStatusLabel(status: String): String = when (status.uppercase()) {
    "VERIFIED" -> "Verified"
    "PENDING" -> "Pending"
    "UNDER_REVIEW" -> "Under review"
    "REJECTED" -> "Rejected"
    "SUSPENDED" -> "Suspended"
    "ARCHIVED" -> "Archived"
    else -> status.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }
}

/**
 * Uses the same case-insensitive matching as the label function. Unknown or empty statuses fall
 * back to NEUTRAL.
 */
internal fun mbMemberStatusTone(status: String): ChipTone = when (status.uppercase()) {
    "VERIFIED" -> ChipTone.SUCCESS
    "PENDING", "UNDER_REVIEW" -> ChipTone.GOLD
    "REJECTED", "SUSPENDED" -> ChipTone.DANGER
    else -> ChipTone.NEUTRAL
}
