/*
 * Renders the opening block of the confirm screen as one lazy-list item: a 4.dp top gap, an
 * optional status chip, then a fixed heading and caption. Only status_label and status of the held
 * PromiseCandidateDetail are read.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briberel.mobile.rebuild.data.PromiseCandidateDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.StatusChip

/**
 * Header item of the promise-candidate confirm screen: status chip, title
 * and subtitle.
 */
internal class PromiseCandidateConfirmItem(
    private val detail: PromiseCandidateDetail,
) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(4.dp))
        // A blank status_label drops both the chip and its 8.dp gap, so the heading sits right
        // under the top spacer.
        if (detail.status_label.isNotBlank()) {
            StatusChip(detail.status_label, staff2Tone(detail.status))
            Spacer(Modifier.height(8.dp))
        }
        StaffHead22("Confirm as a public promise")
        Text("The statement, exactly as published.", color = KpnColors.muted, fontSize = 13.sp, lineHeight = 19.sp)
    }
}
