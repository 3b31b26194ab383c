/*
 * Lays out the body of one dashboard tile as a column: a large bold serif value on top, then a
 * smaller muted label beneath it.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.fmtAny
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briberel.mobile.data.DashboardItem
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

/**
 * Dashboard item tile body: value line (with optional currency) + label line, padding 14×12.
 */
@Composable
fun RoleDashboardItemContent(item: DashboardItem) {
    Column(Modifier.padding(horizontal = 14.dp, vertical = 12.dp)) {
        // The value is formatted by fmtAny, and a non-null currency follows after a space; if
        // fmtAny gives "12" and currency is "EUR", the line reads "12 EUR", while a null currency
        // adds nothing.
        Text(
            fmtAny(item.value) + (item.currency?.let { " $it" } ?: ""),
            color = KpnColors.ink,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = KpnType.serif,
        )
        Spacer(Modifier.height(4.dp))
        // The label is not truncated here, so a long label wraps at a 17sp line height.
        Text(
            item.label,
            color = KpnColors.muted,
            fontSize = 12.sp,
            lineHeight = 17.sp,
        )
    }
}
