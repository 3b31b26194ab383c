/*
 * Composes the top of a security unit's lazy list from the one SecurityUnitDetail given at
 * construction. It shows a fixed Restricted chip, the unit reference as a heading, a fixed notice
 * and the title. When there is a desk state label, it also shows a chip for it.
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
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.data.SecurityUnitDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

internal class SecurityUnitHeader(private val detail: SecurityUnitDetail) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(4.dp))
        StatusChip("Restricted", ChipTone.DANGER)
        Spacer(Modifier.height(8.dp))
        // For example, a ref of A7 gives the heading "Unit A7".
        StaffHead22(text = "Unit ${detail.ref}")
        Text(
            text = "Evidence and a working copy are held here. Nothing leaves this desk without approval.",
            color = KpnColors.muted,
            fontSize = 13.sp,
            lineHeight = 19.sp,
        )
        Spacer(Modifier.height(8.dp))
        Text(detail.title, style = MaterialTheme.typography.titleMedium)
        // A blank or whitespace-only label hides both the spacer and the chip, so no gap is left.
        // The chip's tone comes from desk_state, not from the label text.
        if (detail.desk_state_label.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            StatusChip(
                label = detail.desk_state_label,
                tone = staff2Tone(detail.desk_state),
            )
        }
    }
}
