/*
 * Draws the heading block of the restricted working-copy screen. It shows a danger chip, a title
 * and an explanation, then the copy's own title and desk state when they have text. Last come the
 * error and notice messages from the shared state holders. Reading those two states inside Content
 * makes this item recompose whenever a prepare or redact call changes them.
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
import com.briberel.mobile.rebuild.data.WorkingCopyDto
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.SerifTitle
import com.briberel.mobile.rebuild.ui.StatusChip

class Scr203WorkingCopyDetails(private val copy: WorkingCopyDto, private val error: MutableState<String>, private val notice: MutableState<String>) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(4.dp))
        // The "Restricted" chip is always shown, whatever the copy's fields contain.
        StatusChip("Restricted", ChipTone.DANGER)
        Spacer(Modifier.height(8.dp))
        SerifTitle("Working copy")
        Text(
            "The restricted unit's working copy. Prepare it from the member reports, and blank any passage that must not leave this desk.",
            style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted,
        )
        // The title and its spacer are skipped when the title is empty or whitespace only, so a
        // blank title leaves no gap.
        if (copy.title.isNotBlank()) { Spacer(Modifier.height(8.dp)); Text(copy.title, style = MaterialTheme.typography.titleMedium) }
        // The same blank check applies to the desk state label, which is shown as a neutral chip.
        if (copy.desk_state_label.isNotBlank()) { Spacer(Modifier.height(8.dp)); StatusChip(copy.desk_state_label, ChipTone.NEUTRAL) }
        Staff2Error(error.value)
        MbMessage(notice.value)
    }
}
