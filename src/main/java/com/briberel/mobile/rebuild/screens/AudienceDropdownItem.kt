/*
 * Shows an audience picker as a lazy list item and writes the chosen label into the shared
 * audience state, then a short line saying who that label reaches. The labels here must match the
 * strings Scr82SendButton maps to server audience types, since both compare the same values.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.theme.KpnColors

class AudienceDropdownItem(
    private val audience: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        val options = listOf("Ward", "LGA", "Zone", "Everyone")
        MbDropdown("Audience", options, audience.value, remember { { option: String -> option } }, remember { { option: String -> audience.value = option } })
        Spacer(Modifier.height(6.dp))
        // Any value other than the three tiers listed, "Everyone" included, reads as all members.
        Text(
            text = when (audience.value) {
                "Ward" -> "All Ward role holders"
                "LGA" -> "All LGA role holders"
                "Zone" -> "All members in a zone"
                else -> "All members"
            },
            style = MaterialTheme.typography.bodySmall, color = KpnColors.muted,
        )
    }
}
