/*
 * Header item for the selected resource kind. It shows a title taken from the spec or the kind
 * string, then a fixed hint line, and, when message holds text, that text in muted colour below.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.ResourceSpec
import com.briberel.mobile.rebuild.theme.KpnColors

internal class ManageSelectedTitle(
    private val spec: ResourceSpec?,
    private val kind: String,
    private val message: MutableState<String?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Falls back to the kind with underscores as spaces and a capitalised first letter
        val title = spec?.title?.ifBlank { kind } ?: kind.replace('_', ' ').replaceFirstChar { it.uppercase() }
        // The formatting runs only for a null spec or a null title. A blank title gives kind
        // unchanged, so "door_lock" shows as "door_lock" rather than "Door lock".
        MbTitle(title)
        Spacer(Modifier.height(4.dp))
        StaffSub("Tap an item for its actions. Add new is below.")
        // The 6 dp spacer is inside let, so no gap is added when message is null.
        message.value?.let { msg ->
            Spacer(Modifier.height(6.dp))
            Text(msg, style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
        }
    }
}
