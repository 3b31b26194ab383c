package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Tab selector for the review queue; picking a chip updates the shared tab state.
@Composable
fun LazyItemScope.Scr117TabChips(tab: MutableState<String>) {
    // Stores the picked label itself, so after a pick tab.value holds "Waiting" or "Done".
    MbSeg(listOf("Waiting", "Done"), tab.value) { tab.value = it }
}
