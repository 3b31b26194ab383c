/*
 * Shows up to three status chips for one evidence item inside a flow row: its kind, its
 * verification state, and a qualifying marker. Each chip appears only when its condition holds, so
 * an item with blank labels that is not qualifying shows nothing.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.ProjectManageDetail
import com.briberel.mobile.rebuild.data.StaffProjectEvidence
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal class Scr186EvidenceChips(
    private val evidence: StaffProjectEvidence,
    private val data: ProjectManageDetail
) {
  @Composable operator fun invoke(p1: FlowRowScope) {
    if (evidence.kind_label.isNotBlank()) {
      StatusChip(label = evidence.kind_label, tone = ChipTone.NEUTRAL)
    }
    if (evidence.verification_state_label.isNotBlank()) {
      // The tone comes from staff2Tone applied to the raw verification_state, while the chip text
      // is the separate label field.
      StatusChip(
          label = evidence.verification_state_label,
          tone = staff2Tone(evidence.verification_state)
      )
    }
    // The marker depends on the project detail, not on the evidence itself.
    if (evidence.id in data.qualifying_evidence_ids) {
      StatusChip(label = "Qualifying evidence", tone = ChipTone.SUCCESS)
    }
  }
}
