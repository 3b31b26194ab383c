/*
 * Renders the top of an LGA detail list: an optional zone chip, the LGA name as a heading, and a
 * fixed muted caption.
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
import com.briberel.mobile.rebuild.data.IntelLgaDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

internal class LgaDetailHeader(private val data: IntelLgaDetail) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(4.dp))
        // A blank zone name skips both the chip and its 8 dp gap, so the heading sits directly
        // under the 4 dp top spacer.
        if (data.zone_name.isNotBlank()) {
            StatusChip(data.zone_name, ChipTone.NEUTRAL)
            Spacer(Modifier.height(8.dp))
        }
        StaffHead22(data.name)
        Text(
            "Geographic records used to match stories to places.",
            color = KpnColors.muted,
            fontSize = 13.sp,
            lineHeight = 19.sp,
        )
    }
}
