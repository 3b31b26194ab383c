/*
 * Draws the heading of the evidence section in a lazy list: a section title, a small gap, and a
 * muted line giving how many evidence items the project has.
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
import com.briberel.mobile.rebuild.ui.SectionTitle

internal class Scr186EvidenceCountItem(
    private val data: ProjectManageDetail
) {
  @Composable operator fun invoke(p1: LazyItemScope) {
    SectionTitle("Evidence")
    Spacer(Modifier.height(4.dp))
    // The count is the size of data.evidence, so three entries render as "3 items" and an empty
    // list as "0 items".
    Text(text = "${data.evidence.size} items", color = KpnColors.muted, style =
        MaterialTheme.typography.bodyMedium)
  }
}
