package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.ui.KpnCard

/**
 * Read-only card describing the convert result. It passes no click handler.
 */
private class DeskConvertItem(private val data: DeskUnitDetail) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        KpnCard(content = DeskConvertDetailColumn(data))
    }
}
