/*
 * Passes the options "Waiting" and "Decided" to MbSeg along with the current tab value. Any
 * selection MbSeg reports is written back into the shared tab state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CampaignTabChips(private val tab: MutableState<String>) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
    ) {
        val list = listOf("Waiting", "Decided")
        MbSeg(list, tab.value) { tab.value = it }
    }
}
