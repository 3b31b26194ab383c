/*
 * Supplies stateless Compose pieces for staff forms and detail views, styled from the shared
 * theme, plus a helper that turns parsed JSON-like values into multi-line text. Callers hold each
 * field's text and receive edits through a callback, so nothing here keeps state. The row and
 * error pieces draw nothing for blank input.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import com.briberel.mobile.rebuild.ui.fmtAny

/**
 * Used only for the unfocused border; a focused field switches to the theme green.
 */
private val Staff2Line2 = Color(0xFFD2D2D7)

@Composable
internal fun Staff2Field(label: String, value: String, onValueChange: (String) -> Unit, singleLine: Boolean = true, hint: String? = null) {
    Column(Modifier.fillMaxWidth()) {
        Text(label, color = KpnColors.muted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
        Spacer(Modifier.height(6.dp))
        // The placeholder lambda is built only when hint is non-null, so a null hint leaves no
        // placeholder slot at all.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = singleLine,
            placeholder = hint?.let { { Text(it, color = KpnColors.muted, fontSize = 15.sp, fontFamily = KpnType.ui) } },
            textStyle = TextStyle(color = KpnColors.ink, fontSize = 15.sp, fontFamily = KpnType.ui),
            shape = RoundedCornerShape(14.dp),
            modifier = Modifier.fillMaxWidth().heightIn(min = 54.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = KpnColors.green,
                unfocusedBorderColor = Staff2Line2,
                focusedTextColor = KpnColors.ink,
                unfocusedTextColor = KpnColors.ink,
                focusedContainerColor = KpnColors.surface,
                unfocusedContainerColor = KpnColors.surface,
                cursorColor = KpnColors.green,
            ),
        )
    }
}

@Composable
internal fun Staff2Meta(label: String, value: String) {
    // Whitespace-only values also count as blank, so optional details drop out of a list instead
    // of leaving empty rows.
    if (value.isBlank()) return
    Row(
        Modifier.fillMaxWidth().heightIn(min = 50.dp).padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 112dp label column lines values up across stacked rows.
        Text(label, color = KpnColors.muted, fontSize = 12.sp, lineHeight = 17.sp, modifier = Modifier.width(112.dp))
        Spacer(Modifier.width(12.dp))
        // Weight gives the value all remaining row width, so long values wrap instead of pushing
        // past the edge.
        Text(value, color = KpnColors.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 19.sp, modifier = Modifier.weight(1f))
    }
}

@Composable
internal fun Staff2Error(message: String?) {
    // Returning before the spacer means no gap is left when there is no error.
    if (message.isNullOrBlank()) return
    Spacer(Modifier.height(8.dp))
    Text(message, color = KpnColors.red, style = MaterialTheme.typography.bodyMedium)
}

/**
 * Recurses into maps and lists without indenting nested levels: a map of a to 1 and b to a list of
 * x and y yields the lines a: 1, b: x and y. A null entry value gives "k: ".
 */
internal fun staff2JsonText(value: Any?): String = when (value) {
    null -> ""
    is String -> value
    is Map<*, *> -> value.entries.joinToString("\n") { (k, v) -> "$k: ${staff2JsonText(v)}" }
    is List<*> -> value.joinToString("\n") { staff2JsonText(it) }
    is Double -> fmtAny(value)
    is Float -> fmtAny(value)
    else -> value.toString()
}
