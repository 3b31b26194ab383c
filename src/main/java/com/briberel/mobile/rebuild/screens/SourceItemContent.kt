package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.EditorialSourceMini
import com.briberel.mobile.rebuild.ui.KpnCard

@Composable
internal fun LazyItemScope.SourceItemContent(
    items: List<EditorialSourceMini>,
    index: Int,
) {
    val source = items[index]
    // No click action is passed here, unlike the editorial item cards.
    KpnCard {
        SourceChipContent(source = source)
    }
}
