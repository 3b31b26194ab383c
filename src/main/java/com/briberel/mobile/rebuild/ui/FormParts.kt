/*
 * Compose building blocks for the forms: a header, three field styles, two menu pickers, a main
 * button and a bottom action bar. Each field uses the same layout: a muted 12sp label, a 6dp gap,
 * then the control, with 12dp of padding below, so a form can stack fields in a Column without
 * adding spacing of its own. Callers own every value and get changes through callbacks, then pass
 * the new value back in. The only state kept here is whether a picker's menu is open. IdPicker is
 * built on PickerField, which opens its menu from KpnSecondaryButton.
 */
package com.briberel.mobile.rebuild.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

// ── Form parts shared by the leadership, staff and sign-in forms ───────────────

/** Eyebrow, serif title and a muted line above a form. */
@Composable
internal fun FormHeader(eyebrow: String, title: String, subtitle: String) {
    // The eyebrow is upper-cased here, so callers pass it in normal case. The last 16dp spacer
    // separates the header from the first field.
    Column(Modifier.fillMaxWidth()) {
        Text(eyebrow.uppercase(), color = KpnColors.green, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = KpnType.ui, letterSpacing = 1.sp)
        Spacer(Modifier.height(6.dp))
        SerifTitle(title)
        Spacer(Modifier.height(6.dp))
        Text(subtitle, color = KpnColors.muted, fontSize = 13.sp, fontFamily = KpnType.ui)
        Spacer(Modifier.height(16.dp))
    }
}

/** A labelled text field; more than one minLine makes it a multi-line field. */
@Composable
internal fun B3Field(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String? = null,
    singleLine: Boolean = true,
    minLines: Int = 1,
) {
    // Consecutive fields end up 12dp apart because of this bottom padding; there is no spacer
    // between them.
    Column(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        Text(label, color = KpnColors.muted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
        Spacer(Modifier.height(6.dp))
        // singleLine only takes effect when minLines is at most 1. For example, minLines = 3 gives
        // a multi-line field even though singleLine defaults to true. A placeholder slot is built
        // only when a placeholder string is given.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = singleLine && minLines <= 1,
            minLines = minLines,
            placeholder = placeholder?.let { { Text(it) } },
            modifier = Modifier.fillMaxWidth().heightIn(min = 54.dp),
            shape = RoundedCornerShape(14.dp),
            textStyle = TextStyle(fontSize = 15.sp, color = KpnColors.ink, fontFamily = KpnType.ui),
            colors = KpnFieldColors(),
        )
    }
}

/** A labelled field for the sign-in and join forms; secure masks the text. */
@Composable
internal fun KpnField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String? = null,
    secure: Boolean = false,
) {
    Column(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        Text(label, color = KpnColors.muted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
        Spacer(Modifier.height(6.dp))
        // The field is always single-line. When secure is true the password transformation masks
        // what is drawn, but onValueChange still receives the text as typed.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = true,
            placeholder = placeholder?.let { { Text(it) } },
            visualTransformation = if (secure) PasswordVisualTransformation() else VisualTransformation.None,
            modifier = Modifier.fillMaxWidth().heightIn(min = 54.dp),
            shape = RoundedCornerShape(14.dp),
            textStyle = TextStyle(fontSize = 15.sp, color = KpnColors.ink, fontFamily = KpnType.ui),
            colors = KpnFieldColors(),
        )
    }
}

/** A read-only drop-down: options are (value, label) pairs and value is the chosen value. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun B3Picker(label: String, options: List<Pair<String, String>>, value: String, onValueChange: (String) -> Unit) {
    // Each picker remembers its own open flag, and the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        Text(label, color = KpnColors.muted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
        Spacer(Modifier.height(6.dp))
        // Tapping the anchor field toggles expanded through onExpandedChange.
        ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
            // The field shows the label of the first pair whose value equals value. With no match
            // it shows an empty string, for example value "" against options [("a","A")]. Because
            // the field is readOnly and onValueChange does nothing, a menu item is the only way to
            // change the value.
            OutlinedTextField(
                options.firstOrNull { it.first == value }?.second.orEmpty(), onValueChange = {}, readOnly = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
                modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(), singleLine = true,
                shape = RoundedCornerShape(14.dp), colors = KpnFieldColors(),
            )
            // Choosing an item reports its value, not its label, and then closes the menu. A tap
            // outside only closes it.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                options.forEach { (v, l) ->
                    DropdownMenuItem(text = { Text(l) }, onClick = { onValueChange(v); expanded = false })
                }
            }
        }
    }
}

/** A labelled picker showing valueText; picking an option hands on its index. */
@Composable
internal fun PickerField(label: String, valueText: String, enabled: Boolean = true, options: List<String>, onPick: (Int) -> Unit) {
    // The anchor here is a button showing valueText. The caller must update valueText after each
    // pick, because the picker does not track the chosen option.
    var expanded by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        Text(label, color = KpnColors.muted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
        Spacer(Modifier.height(6.dp))
        KpnSecondaryButton(valueText, { expanded = true }, Modifier.fillMaxWidth(), enabled = enabled)
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The menu closes before onPick runs. onPick receives the option's position, so
            // picking "B" from ["A","B"] hands on 1.
            options.forEachIndexed { i, o ->
                DropdownMenuItem(text = { Text(o) }, onClick = { expanded = false; onPick(i) })
            }
        }
    }
}

/** PickerField over (id, label) pairs; picking hands on the id. */
@Composable
internal fun IdPicker(label: String, valueText: String, options: List<Pair<Int, String>>, onPick: (Int) -> Unit) =
    PickerField(label, valueText, options = options.map { it.second }) { onPick(options[it].first) }

/** The main button of a screen; busy shows a spinner and blocks taps. */
@Composable
internal fun PrimaryAction(
    label: String,
    busy: Boolean = false,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // busy disables the button just as enabled = false does, so onClick cannot fire again while
    // busy is true. The caller's modifier comes first, then full width and the fixed 54dp height.
    Button(
        onClick = onClick,
        enabled = enabled && !busy,
        modifier = modifier.fillMaxWidth().height(54.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = KpnColors.btn, contentColor = KpnColors.btnInk),
    ) {
        // While busy, a 20dp spinner in the button's text colour replaces the label.
        if (busy) CircularProgressIndicator(Modifier.size(20.dp), color = KpnColors.btnInk, strokeWidth = 2.dp)
        else Text(label, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
    }
}

/** A bottom bar for a form's buttons, above a divider. */
@Composable
internal fun ActionBar(content: @Composable RowScope.() -> Unit) {
    Surface(color = KpnColors.surface) {
        Column(Modifier.fillMaxWidth()) {
            HorizontalDivider(color = KpnColors.border)
            // The caller's buttons are placed in a RowScope, so they can share the width with
            // weight. They are spaced 12dp apart under the divider.
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                content = content,
            )
        }
    }
}
