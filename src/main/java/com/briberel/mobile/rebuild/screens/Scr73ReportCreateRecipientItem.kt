/*
 * Renders the header item of the report-creation list: spacing, eyebrow and title, then a sentence
 * naming who receives reports, taken from the recipient map held in shared state.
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

import com.briberel.mobile.rebuild.theme.KpnColors

internal class Scr73ReportCreateRecipientItem(
    private val recipient: MutableState<Map<String, Any?>?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable override fun invoke(itemScope: LazyItemScope) {
        Spacer(Modifier.height(4.dp))
        MbEyebrow("Reports")
        MbTitle("New report")
        Spacer(Modifier.height(4.dp))
        // Prefer the nested recipient's name or role, then the top-level fields.
        val line = recipient.value?.let { data ->
            val inner = data["recipient"] as? Map<*, *>
            // listOfNotNull drops absent candidates, so the nested value wins when present. For
            // example, {recipient: {role_title: Lead}, name: X} gives Lead, while a null map, or
            // one with none of these keys, gives null.
            listOfNotNull(
                inner?.get("name") ?: inner?.get("role_title"),
                data["name"] ?: data["recipient_name"] ?: data["role_title"],
            ).firstOrNull()?.toString()
        }
        // A null or blank line falls back to the sentence without a name, so text still shows
        // before a recipient is set.
        Text(
            text = if (line.isNullOrBlank()) "Reports go to your direct reviewer."
                   else "Reports go to your direct reviewer: $line.",
            style = MaterialTheme.typography.bodyMedium,
            color = KpnColors.muted,
        )
    }
}
