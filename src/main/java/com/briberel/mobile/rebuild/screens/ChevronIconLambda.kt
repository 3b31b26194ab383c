/*
 * Keeps one composable lambda that draws an 18 dp filled right chevron tinted with
 * KpnColors.chevron.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.theme.KpnColors
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private object ChevronIconLambda {
    /**
     * Object initialization creates this lambda once, and every use shares it; the null
     * contentDescription makes accessibility services skip the icon as decorative.
     */
    val value: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = KpnColors.chevron,
        )
    }
}
