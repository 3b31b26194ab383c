/*
 * Renders the body of the working copy, showing either its text in a card or a muted placeholder
 * line.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.WorkingCopyDto
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

class Scr203WorkingCopySection(private val copy: WorkingCopyDto) {
    @Composable
    fun LazyItemScope.Content() {
        SectionTitle("Working copy")
        Spacer(Modifier.height(8.dp))
        // Only the has_working_copy flag decides which branch runs. A true flag with empty
        // working_text still draws an empty card, and a false flag shows the placeholder even if
        // working_text holds text.
        if (copy.has_working_copy) {
            KpnCard { Text(copy.working_text, style = MaterialTheme.typography.bodyMedium) }
        } else {
            Text("No working copy has been prepared yet.", style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
        }
    }
}
