/*
 * Fills the top lazy-list item of a briefing's detail: a status chip when an email status is set,
 * then the title and a fixed caption.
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

import com.briberel.mobile.rebuild.data.BriefingDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.StatusChip

// Email-state chip, title and caption at the top of one briefing's detail.
class BriefingDetailHeader(private val detail: BriefingDetail) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(4.dp))
        // A blank status drops both the chip and its 8 dp gap, leaving the title 4 dp below the
        // top.
        if (detail.email_status.isNotBlank()) {
            // The chip tone comes from the same status string via staff2Tone.
            StatusChip(detail.email_status, staff2Tone(detail.email_status))
            Spacer(Modifier.height(8.dp))
        }
        StaffHead22(detail.title)
        Text(
            text = "Verified items grouped by category and LGA.",
            color = KpnColors.muted,
            fontSize = 13.sp,
            lineHeight = 19.sp,
        )
    }
}
