/*
 * Renders a work section's empty-state message as muted body text inside a card, in one lazy list
 * item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardWorkSection
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard

class DashboardSectionCard(
    private val section: DashboardWorkSection
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        val section = section
        KpnCard {
            // The message is shown as given, with no fallback, so a blank empty_message leaves a
            // card with no visible text.
            Text(
                section.empty_message,
                color = KpnColors.muted,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
