/*
 * Renders one row of an editable form, picked by index from a list of keys: a switch when the key
 * is present in the shared boolean map, or a text field otherwise. Both maps live in MutableState
 * objects supplied by the caller. Each edit replaces the whole map with a copy that has one
 * changed entry and writes that copy back to the state, so Compose recomposes whatever reads it.
 * The private fields and bools properties only forward reads and writes to those two states.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnFieldColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.ui.KpnSwitch

/**
 * One row in the Manage entity form. Either a labelled bool toggle (stored in
 * `bools`) or an editable field (stored in `fields`).
 */
class ManageFormItemContent(
    private val items: List<String>,
    private val fieldLabels: Map<String, String>,
    private var boolsDelegate: MutableState<Map<String, Boolean>>,
    private var fieldsDelegate: MutableState<Map<String, String>>,
) {
    /**
     * The index must lie within items, or items[index] throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val key = items[index]
        // With no mapped label, the key is humanised; for example, "start_date" becomes "Start
        // date".
        val label = fieldLabels[key] ?: key.replace('_', ' ').replaceFirstChar { it.uppercase() }
        // Membership in bools, not its value, decides the widget: a key mapped to false still
        // shows a switch, and any key missing from bools gets a text field.
        if (key in bools) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(label, style = MaterialTheme.typography.bodyLarge)
                // Toggling builds a new map with this key's entry overwritten.
                KpnSwitch(
                    checked = bools[key] ?: false,
                    onCheckedChange = { checked -> bools = bools + (key to checked) },
                )
            }
        } else {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Staff2Label(label)
                // These keys get a fixed 120dp-tall field for longer text, and other keys keep the
                // default height.
                val long = key in listOf("description", "content", "body", "notes", "requirements", "benefits")
                // A key missing from fields shows as empty, and the first keystroke adds it to the
                // map.
                OutlinedTextField(
                    value = fields[key].orEmpty(),
                    onValueChange = { fields = fields + (key to it) },
                    modifier = if (long) Modifier.fillMaxWidth().height(120.dp) else Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    colors = KpnFieldColors(),
                )
            }
        }
    }

    /**
     * Reading through the state here makes this row recompose when the map changes.
     */
    private var fields
        get() = fieldsDelegate.value
        set(value) { fieldsDelegate.value = value }
    private var bools
        get() = boolsDelegate.value
        set(value) { boolsDelegate.value = value }
}
