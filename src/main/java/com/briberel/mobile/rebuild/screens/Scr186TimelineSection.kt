/*
 * Draws the Timeline section of a lazy list: a title and one card listing every milestone in
 * data.milestones in list order. Each entry shows the milestone title, an optional line with date
 * and recorder, an optional body, and a gap before the next entry.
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
import com.briberel.mobile.rebuild.data.ProjectManageDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

internal class Scr186TimelineSection(
    private val data: ProjectManageDetail
) {
  @Composable operator fun invoke(p1: LazyItemScope) {
    SectionTitle("Timeline")
    Spacer(Modifier.height(8.dp))
    KpnCard(content = {
          data.milestones.forEach { milestone ->
            Text(text = milestone.title, style = MaterialTheme.typography.titleSmall)
            // Date and recorder, leaving out blank parts
            val meta = listOfNotNull(staff2FmtDate(milestone.date).ifBlank { null }, milestone.recorded_by?.name?.ifBlank { null }).joinToString(" · ")
            // With both date and recorder the parts are joined by a middle dot; with neither, meta
            // is empty and the line is skipped.
            if (meta.isNotBlank()) {
              Text(text = meta, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
            }
            // Blank bodies are skipped, and the add form lets a milestone be saved with an empty
            // body.
            if (milestone.body.isNotBlank()) {
              Text(text = milestone.body, style = MaterialTheme.typography.bodyMedium)
            }
            Spacer(Modifier.height(8.dp))
          }
        })}
}
