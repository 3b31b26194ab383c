/*
 * Shows a dashboard block inside a lazy list item as a KpnCard holding only the block's reason
 * text.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardBlock
import com.briberel.mobile.rebuild.ui.KpnCard

@Composable
fun LazyItemScope.RoleDashboardBlockCard(block: DashboardBlock) {
    KpnCard {
        RoleDashboardBlockReason(block)
    }
}
