/*
 * Places the desk conversion summary column inside a KpnCard given no onClick, as one lazy list
 * item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.ui.KpnCard

internal class DeskConvertItem(private val data: DeskUnitDetail) {
    @Composable
    operator fun LazyItemScope.invoke() {
        KpnCard { with(DeskConvertDetailColumn(data)) { invoke() } }
    }
}
