/*
 * Renders the labelled last-name field of the profile editor as one lazy-list item. The field
 * reads and writes the shared lastName state directly, so each keystroke is stored there at once.
 * Other items holding the same state, such as the avatar initials, see the change.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.theme.KpnColors

internal class Scr58EditProfileLastNameItem(private val lastName: MutableState<String>) {
    val content: @Composable LazyItemScope.() -> Unit = {
        Column {
            // The label is a separate Text above the field rather than the field's own label, so
            // it stays put while typing.
            Text(
                "Last name",
                color = KpnColors.muted,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(Modifier.height(6.dp))
            // singleLine keeps the field to one line, so Enter cannot put a line break into the
            // name.
            OutlinedTextField(
                value = lastName.value,
                onValueChange = { lastName.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
        }
    }
}
