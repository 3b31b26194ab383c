/*
 * Renders one desk action option as a clickable KpnCard in a lazy list, with its body drawn by
 * DeskActionCardContent using the same selected state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.briberel.mobile.rebuild.data.DeskActionOption
import com.briberel.mobile.rebuild.ui.KpnCard

class DeskActionOptionItem(
    private val items: List<DeskActionOption>,
    private val selected: MutableState<String?>,
    private val error: MutableState<String?>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val option = items[index]
        // A click stores this option's action as the selection and clears any earlier error
        // message.
        val onClick = remember(option) { { selected.value = option.action; error.value = null } }
        KpnCard(onClick = onClick) { with(DeskActionCardContent(option, selected)) { invoke() } }
    }
}
