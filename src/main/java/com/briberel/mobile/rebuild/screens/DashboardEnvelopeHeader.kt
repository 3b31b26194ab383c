/*
 * Renders the dashboard header as one lazy list item: a title that falls back to a fixed label,
 * then an optional subtitle built from the role title and jurisdiction.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.data.DashboardEnvelope

private class DashboardEnvelopeHeader(
    private val env: DashboardEnvelope
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        val env = env
        // A blank title counts as missing and shows the fallback label.
        MbTitle((env.title.takeIf { it.isNotBlank() } ?: "My KPN"))
        // Null or blank parts are dropped, so both give "Role · Region" and a single part appears
        // with no separator.
        val sub = listOfNotNull(
            env.role_title?.takeIf { it.isNotBlank() },
            env.jurisdiction?.takeIf { it.isNotBlank() }
        ).joinToString(" · ")
        // With both parts missing, the subtitle and its 4 dp spacer are skipped.
        if (sub.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            StaffSub(sub)
        }
    }
}
